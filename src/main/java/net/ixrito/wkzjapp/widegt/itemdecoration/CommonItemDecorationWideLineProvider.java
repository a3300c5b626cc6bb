/*
 * Supplies a thick horizontal RecyclerView divider in the app background colour with a px20
 * stroke, inset by fixed margins. create wires one instance into a HorizontalDividerItemDecoration
 * builder as the paint, visibility and margin provider. The divider is hidden under items with the
 * same three view types as the thin-line provider, and also at the position third from the end.
 */
package net.ixrito.wkzjapp.widegt.itemdecoration;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;

import net.ixrito.wkzjapp.R;

/**
 * @描述 巨型分割线
 */

public class CommonItemDecorationWideLineProvider implements FlexibleDividerDecoration.PaintProvider,
        FlexibleDividerDecoration.VisibilityProvider,
        HorizontalDividerItemDecoration.MarginProvider {

    private Context context;
    private int leftDimen;
    private int rightDimen;

    public CommonItemDecorationWideLineProvider(Context context, int leftDimen, int rightDimen) {
        this.context = context;
        this.leftDimen = leftDimen;
        this.rightDimen = rightDimen;
    }

    public static RecyclerView.ItemDecoration create(Context context, int leftDimen, int rightDimen) {
        CommonItemDecorationWideLineProvider itemDecorationProvider = new CommonItemDecorationWideLineProvider(context, leftDimen, rightDimen);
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
        // Example: with 10 items, itemCount - 3 is 7, so the divider at position 7 is hidden,
        // while those at positions 8 and 9 depend only on their view types. Exceptions from the
        // adapter are not caught here.
        int itemCount = adapter.getItemCount();
        return adapter.getItemViewType(position) == -2147483647
                || adapter.getItemViewType(position) == 2147483646
                || adapter.getItemViewType(position) == Integer.MAX_VALUE || position == itemCount - 3;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        // getDimension keeps the fractional pixel value rather than rounding it, and a new Paint
        // is created on each call.
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.px20));
        paint.setColor(context.getResources().getColor(R.color.app_base_background));
        return paint;
    }


}
