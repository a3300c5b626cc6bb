/*
 * Gives each RecyclerView item a gap and a colored line on up to four sides, chosen for that item
 * by the subclass's getDivider. getItemOffsets reserves, for each present line, a gap as wide as
 * its dp width converted with Dp2Px. onDraw paints each line into that gap just outside the
 * child's bounds, so both calls must get the same divider for an item. One Paint is shared by
 * every rectangle and recolored before each draw.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yanyusong.y_divideritemdecoration.Dp2Px;
import com.yanyusong.y_divideritemdecoration.Y_Divider;

/**
 * Like the Y_DividerItemDecoration of the divider library, but the subclass chooses each item's
 * lines from the item's view as well as its position (for example by view type). Each side line
 * that is present takes its width as offset and is drawn in its color beside the item.
 */
public abstract class BaseWkzjItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    /**
     * This Paint is shared by all lines, and drawRect sets its color before every draw, so no
     * color carries over from one line to the next.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseWkzjItemDecoration(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Both getItemOffsets and onDraw call this for every item, often once per frame, and null
     * means no lines. It should give the same divider for an item each time so the drawn line
     * falls in the reserved gap.
     */
    public abstract Y_Divider getDivider(int itemPosition, View childView, RecyclerView parent);

    private int px(float dp) {
        return Dp2Px.convert(context, dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout position is used, and onDraw reads the same value, so the offsets and the
        // drawing pick the same divider.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        Y_Divider divider = getDivider(position, view, parent);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // A side whose line is absent gets a zero offset; a present side reserves its own width in
        // pixels.
        int left = divider.getLeftSideLine().isHave() ? px(divider.getLeftSideLine().getWidthDp()) : 0;
        int top = divider.getTopSideLine().isHave() ? px(divider.getTopSideLine().getWidthDp()) : 0;
        int right = divider.getRightSideLine().isHave() ? px(divider.getRightSideLine().getWidthDp()) : 0;
        int bottom = divider.getBottomSideLine().isHave() ? px(divider.getBottomSideLine().getWidthDp()) : 0;
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children attached right now are drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            Y_Divider divider = getDivider(position, child, parent);
            if (divider == null) {
                continue;
            }
            if (divider.getLeftSideLine().isHave()) {
                int w = px(divider.getLeftSideLine().getWidthDp());
                // The left line fills the w pixels just left of the child, which is the gap the
                // left offset reserved; the other three sides mirror this.
                drawRect(c, divider.getLeftSideLine().getColor(), child.getLeft() - w, child.getTop(), child.getLeft(), child.getBottom());
            }
            if (divider.getTopSideLine().isHave()) {
                int w = px(divider.getTopSideLine().getWidthDp());
                drawRect(c, divider.getTopSideLine().getColor(), child.getLeft(), child.getTop() - w, child.getRight(), child.getTop());
            }
            if (divider.getRightSideLine().isHave()) {
                int w = px(divider.getRightSideLine().getWidthDp());
                drawRect(c, divider.getRightSideLine().getColor(), child.getRight(), child.getTop(), child.getRight() + w, child.getBottom());
            }
            if (divider.getBottomSideLine().isHave()) {
                int w = px(divider.getBottomSideLine().getWidthDp());
                drawRect(c, divider.getBottomSideLine().getColor(), child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + w);
            }
        }
    }

    private void drawRect(Canvas c, int color, int left, int top, int right, int bottom) {
        // Rectangles of zero or negative size are skipped, e.g. when a width converts to 0 px.
        if (right <= left || bottom <= top) {
            return;
        }
        paint.setColor(color);
        c.drawRect(left, top, right, bottom, paint);
    }
}
