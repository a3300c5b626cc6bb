/*
 * Supplies a horizontal RecyclerView divider in the app line colour, one px1 dimension thick,
 * inset by fixed left and right margins and hidden under items whose view type is one of three set
 * values. One object serves as the paint, visibility and margin provider. create wires that object
 * into a HorizontalDividerItemDecoration builder, so the returned decoration asks it about every
 * position.
 */
package net.ixrito.wkzjapp.widegt.itemdecoration;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;

import net.ixrito.wkzjapp.R;

/**
 * 分割线
 */

public class CommonItemDecorationThinLineProvider implements FlexibleDividerDecoration.PaintProvider,
        FlexibleDividerDecoration.VisibilityProvider,
        HorizontalDividerItemDecoration.MarginProvider {

    private Context context;
    /**
     * Both margins are returned unchanged for every position, so they take effect in whatever unit
     * the caller passes.
     */
    private int leftDimen;
    private int rightDimen;

    public CommonItemDecorationThinLineProvider(Context context, int leftDimen, int rightDimen) {
        this.context = context;
        this.leftDimen = leftDimen;
        this.rightDimen = rightDimen;
    }

    public static RecyclerView.ItemDecoration create(Context context, int leftDimen, int rightDimen) {
        CommonItemDecorationThinLineProvider itemDecorationProvider = new CommonItemDecorationThinLineProvider(context, leftDimen, rightDimen);
        return
                new HorizontalDividerItemDecoration.Builder(context)
                        .visibilityProvider(itemDecorationProvider)
                        .marginProvider(itemDecorationProvider)
                        .paintProvider(itemDecorationProvider)
                        .build();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return leftDimen;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return rightDimen;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        adapter.getItemCount();
        // If the adapter throws IllegalArgumentException while reporting a view type, the
        // exception is logged and false is returned, so the divider is still drawn at that
        // position.
        try {
            // no divider under the special state items (view types at the edge of the int range)
            return adapter.getItemViewType(position) == -2147483647
                    || adapter.getItemViewType(position) == 2147483646
                    || adapter.getItemViewType(position) == Integer.MAX_VALUE;
        } catch (IllegalArgumentException e) {
            // 保护性代码
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A new Paint is built on each call. getDimensionPixelSize rounds the px1 dimension to
        // whole pixels, giving at least one pixel for any nonzero size.
        Paint paint = new Paint();
        paint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.px1));
        paint.setColor(context.getResources().getColor(R.color.app_line_color));
        return paint;
    }


}
