// Stand-in for com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration (the divider
// decoration bundled in the app's IRecyclerView copy): a line under each row of a vertical list, with
// paint, visibility and left/right margins from the providers given to its Builder.
package com.aspsine.irecyclerview.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    private final MarginProvider mMarginProvider;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder.mPaintProvider, builder.mVisibilityProvider);
        mMarginProvider = builder.mMarginProvider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Every row gets a divider here, the last included; the library leaves out the last row's
        // unless showLastDivider is set.
        if (isHidden(position, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, 0, dividerSize(position, parent));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isHidden(position, parent)) {
                continue;
            }
            Paint paint = paint(position, parent);
            int size = dividerSize(position, parent);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            if (mMarginProvider != null) {
                left += mMarginProvider.dividerLeftMargin(position, parent);
                right -= mMarginProvider.dividerRightMargin(position, parent);
            }
            int top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
            float y = top + size / 2f;
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size);
            c.drawLine(left, y, right, y, paint);
            paint.setStyle(style);
            paint.setStrokeWidth(width);
        }
    }

    public static class Builder {
        private final Context mContext;
        private PaintProvider mPaintProvider;
        private VisibilityProvider mVisibilityProvider;
        private MarginProvider mMarginProvider;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder paintProvider(PaintProvider provider) {
            mPaintProvider = provider;
            return this;
        }

        public Builder visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return this;
        }

        public Builder marginProvider(MarginProvider provider) {
            mMarginProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
