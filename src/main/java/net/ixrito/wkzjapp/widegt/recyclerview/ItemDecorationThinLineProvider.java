/*
 * Provides paint, visibility and margins for a divider decoration with a 3-pixel stroke. The paint
 * uses the theme background color, and left and right margins are always 0. Dividers are hidden
 * for four view types at the ends of the int range and for the item three positions from the end.
 * getInstance lazily builds one shared instance held in a static field.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;

import net.ixrito.wkzjapp.R;

/**
 * 画线的颜色提供者
 */
public class ItemDecorationThinLineProvider implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider,
        HorizontalDividerItemDecoration.MarginProvider{

    private static ItemDecorationThinLineProvider itemDecorationThinLineProvider;
    private Context context;

    public ItemDecorationThinLineProvider(Context context) {
        this.context=context;
    }

    /**
     * The first caller's context is kept for the shared instance, and contexts passed later are
     * not used.
     */
    public static synchronized ItemDecorationThinLineProvider getInstance(Context context) {
        if (itemDecorationThinLineProvider == null) {
            itemDecorationThinLineProvider = new ItemDecorationThinLineProvider(context);
        }
        return itemDecorationThinLineProvider;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        /**
         * 隐藏最后一个分隔线 宽或者高
         */
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount=adapter.getItemCount();
        // With itemCount 5, position 2 is hidden. An adapter with fewer than 3 items gives a
        // negative index, which matches no position, so only the view-type checks can hide a
        // divider.
        return adapter.getItemViewType(position) == -2147483647
                || adapter.getItemViewType(position) == Integer.MIN_VALUE
                || adapter.getItemViewType(position) == 2147483646
                || adapter.getItemViewType(position) == Integer.MAX_VALUE||position==itemCount-3;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setColor(context.getResources().getColor(R.color.theme_main_background));
        return paint;
    }

}
