// Stand-in for com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration (the divider decoration
// bundled in the app's IRecyclerView copy): the providers that say, per row, whether a divider is drawn
// and with which paint.
package com.aspsine.irecyclerview.itemdecoration;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final PaintProvider mPaintProvider;
    protected final VisibilityProvider mVisibilityProvider;

    protected FlexibleDividerDecoration(PaintProvider paintProvider, VisibilityProvider visibilityProvider) {
        mPaintProvider = paintProvider;
        mVisibilityProvider = visibilityProvider;
    }

    protected boolean isHidden(int position, RecyclerView parent) {
        return position == RecyclerView.NO_POSITION
                || (mVisibilityProvider != null && mVisibilityProvider.shouldHideDivider(position, parent));
    }

    protected Paint paint(int position, RecyclerView parent) {
        Paint paint = mPaintProvider != null ? mPaintProvider.dividerPaint(position, parent) : null;
        if (paint == null) {
            // This stub falls back to a 1-pixel grey paint; the library draws the theme's list
            // divider drawable.
            paint = new Paint();
            paint.setColor(0xffdddddd);
            paint.setStrokeWidth(1);
        }
        return paint;
    }

    protected int dividerSize(int position, RecyclerView parent) {
        return Math.max(1, (int) Math.ceil(paint(position, parent).getStrokeWidth()));
    }
}
