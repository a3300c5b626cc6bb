/*
 * Stand-in for h6ah4i's advancedrecyclerview (com.h6ah4i.android.widget.advrecyclerview)
 * SimpleListDividerDecorator: draws a horizontal divider under each item of a vertical list;
 * with overlap the divider is drawn over the item's bottom instead of taking space below it.
 */
package com.h6ah4i.android.widget.advrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleListDividerDecorator extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int dividerHeight;
    private final boolean overlap;

    public SimpleListDividerDecorator(Drawable divider, boolean overlap) {
        this.divider = divider;
        this.dividerHeight = divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
        this.overlap = overlap;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count - 1; i++) {
            View child = parent.getChildAt(i);
            int bottom = (int) (child.getBottom() + child.getTranslationY());
            int top = overlap ? bottom - dividerHeight : bottom;
            divider.setAlpha((int) (255 * child.getAlpha()));
            divider.setBounds(child.getLeft(), top, child.getRight(), top + dividerHeight);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, overlap ? 0 : dividerHeight);
    }
}
