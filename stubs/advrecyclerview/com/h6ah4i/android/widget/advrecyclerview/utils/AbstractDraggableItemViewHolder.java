/*
 * Stand-in for h6ah4i's advancedrecyclerview (com.h6ah4i.android.widget.advrecyclerview)
 * AbstractDraggableItemViewHolder: a RecyclerView holder that can be dragged.
 */
package com.h6ah4i.android.widget.advrecyclerview.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractDraggableItemViewHolder extends RecyclerView.ViewHolder {

    public AbstractDraggableItemViewHolder(View itemView) {
        super(itemView);
    }
}
