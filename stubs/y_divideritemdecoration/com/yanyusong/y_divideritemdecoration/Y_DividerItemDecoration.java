// Stand-in for com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration (Y_DividerItemDecoration
// library, not served by the registry): the subclass gives each item's Y_Divider; its side lines are
// made room for around the item and drawn in their colours.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Paint mPaint;

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(float dp) {
        return Dp2Px.convert(context, dp);
    }

    private int width(Y_SideLine line) {
        return line != null && line.isHave() ? px(line.getWidthDp()) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        Y_Divider divider = getDivider(position);
        if (divider == null) {
            divider = new Y_DividerBuilder().create();
        }
        outRect.set(width(divider.getLeftSideLine()), width(divider.getTopSideLine()),
                width(divider.getRightSideLine()), width(divider.getBottomSideLine()));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Y_Divider divider = getDivider(lp.getViewLayoutPosition());
            if (divider == null) {
                continue;
            }
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            int lw = width(divider.getLeftSideLine());
            int tw = width(divider.getTopSideLine());
            int rw = width(divider.getRightSideLine());
            int bw = width(divider.getBottomSideLine());

            Y_SideLine line = divider.getLeftSideLine();
            if (lw > 0) {
                draw(c, line, left - lw, top - tw + px(line.getStartPaddingDp()), left, bottom + bw - px(line.getEndPaddingDp()));
            }
            line = divider.getTopSideLine();
            if (tw > 0) {
                draw(c, line, left - lw + px(line.getStartPaddingDp()), top - tw, right + rw - px(line.getEndPaddingDp()), top);
            }
            line = divider.getRightSideLine();
            if (rw > 0) {
                draw(c, line, right, top - tw + px(line.getStartPaddingDp()), right + rw, bottom + bw - px(line.getEndPaddingDp()));
            }
            line = divider.getBottomSideLine();
            if (bw > 0) {
                draw(c, line, left - lw + px(line.getStartPaddingDp()), bottom, right + rw - px(line.getEndPaddingDp()), bottom + bw);
            }
        }
    }

    private void draw(Canvas c, Y_SideLine line, int l, int t, int r, int b) {
        if (r <= l || b <= t) {
            return;
        }
        mPaint.setColor(line.getColor());
        c.drawRect(l, t, r, b, mPaint);
    }
}
