/*
 * Draws a drawable line below and to the right of RecyclerView cells. getItemOffsets uses the span
 * count and the adapter's item count to decide whether a cell is in the last column or last row,
 * and reserves space only where a line belongs. onDraw paints both lines for every visible child
 * regardless, so lines show only where a gap was reserved. The drawable comes from the theme's
 * listDivider or from a subclass, and a null drawable turns the decoration off.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Divider lines between the cells of a grid (or the rows of a list): each cell gets a line on its
 * right, except in the last column, and one below, except in the last row. The line is the theme's
 * listDivider.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray must be recycled once read, and the drawable taken from it stays usable
        // afterwards.
        a.recycle();
    }

    /**
     * This lets a subclass supply its own drawable, as DividerWhiteItemDecoration does with a
     * ColorDrawable.
     */
    protected DividerGridItemDecoration(Context context, Drawable divider) {
        mDivider = divider;
    }

    private int dividerWidth() {
        // The size is at least 1 px, so a drawable with no intrinsic size (a ColorDrawable reports
        // -1) still gives a 1 px line.
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicWidth(), 1);
    }

    private int dividerHeight() {
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicHeight(), 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // line below the cell
            int left = child.getLeft() - params.leftMargin;
            // The bottom line runs one divider width past the right edge so it covers the corner
            // where it meets the right line.
            int right = child.getRight() + params.rightMargin + dividerWidth();
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + dividerHeight());
            mDivider.draw(c);
            // line right of the cell
            top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, top, left + dividerWidth(), bottom);
            mDivider.draw(c);
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager counts as a single column.
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter the count is 0, lastRowStart becomes negative, and every cell counts as
        // being in the last row.
        int childCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position < 0 || mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        // Columns are found from the adapter position, which assumes each cell takes one span:
        // with 3 spans, positions 2, 5 and 8 end a column.
        boolean lastColumn = spanCount == 1 || (position + 1) % spanCount == 0;
        // This is where the last row starts: 7 items in 3 spans give 7 % 3 = 1, so the last row
        // starts at 6, while 6 items start it at 3.
        int lastRowStart = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
        boolean lastRow = position >= lastRowStart;
        // Lists with one span get bottom spacing only, and the last item gets none.
        outRect.set(0, 0, lastColumn || spanCount == 1 ? 0 : dividerWidth(), lastRow ? 0 : dividerHeight());
    }
}
