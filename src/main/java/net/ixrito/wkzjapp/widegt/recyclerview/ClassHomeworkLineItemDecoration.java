/*
 * Reserves a 1 px gap under every row whose view type is not 0 and paints a solid rectangle into
 * that gap. getItemOffsets and onDraw both ask hasLine, so the space and the drawing agree.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.ixrito.wkzjapp.R;

/**
 * Divider of the class homework lists: a 1 px line under each row of the class homework lists, in
 * the theme background color; header rows (view type 0) get none.
 */
public class ClassHomeworkLineItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * The height is in pixels, not dp, so the line stays one device pixel thick at any density.
     */
    private final int dividerHeight = 1;

    public ClassHomeworkLineItemDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.theme_main_background));
    }

    private boolean hasLine(View view, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // A child with no holder gets no line.
        return holder != null && holder.getItemViewType() != 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLine(view, parent) ? dividerHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(child, parent)) {
                // The line fills the offset area directly under the child's bottom edge.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight, paint);
            }
        }
    }
}
