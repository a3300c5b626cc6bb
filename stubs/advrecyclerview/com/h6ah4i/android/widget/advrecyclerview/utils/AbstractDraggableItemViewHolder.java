/*
 * Stand-in for h6ah4i's advancedrecyclerview (com.h6ah4i.android.widget.advrecyclerview)
 * AbstractDraggableItemViewHolder: a RecyclerView holder that keeps its drag state flags.
 */
package com.h6ah4i.android.widget.advrecyclerview.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractDraggableItemViewHolder extends RecyclerView.ViewHolder {
    private int mDragStateFlags;

    public AbstractDraggableItemViewHolder(View itemView) {
        super(itemView);
    }

    public void setDragStateFlags(int flags) {
        mDragStateFlags = flags;
    }

    public int getDragStateFlags() {
        return mDragStateFlags;
    }
}
