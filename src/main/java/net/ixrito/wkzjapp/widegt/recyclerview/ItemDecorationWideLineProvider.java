/*
 * Provides paint, visibility and margins for a divider decoration. Each call returns a new Paint
 * whose stroke width is the px20 dimension and whose color is the theme background. Margins are
 * always 0. Dividers are hidden for four extreme view types and for position itemCount - 3.
 * getInstance keeps one lazily built instance.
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
public class ItemDecorationWideLineProvider implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider,
        HorizontalDividerItemDecoration.MarginProvider{

    private static ItemDecorationWideLineProvider itemDecorationWideLineProvider;
    private Context context;

    public ItemDecorationWideLineProvider(Context context) {
        this.context=context;
    }

    /**
     * Only the context passed on the first call is stored, and later arguments have no effect.
     */
    public static synchronized ItemDecorationWideLineProvider getInstance(Context context) {
        if (itemDecorationWideLineProvider == null) {
            itemDecorationWideLineProvider = new ItemDecorationWideLineProvider(context);
        }
        return itemDecorationWideLineProvider;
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
        // The four constants are Integer.MIN_VALUE, MIN_VALUE + 1, MAX_VALUE - 1 and MAX_VALUE.
        // For 8 items, position 5 is hidden too. The parent must have an adapter.
        return adapter.getItemViewType(position) == -2147483647
                || adapter.getItemViewType(position) == Integer.MIN_VALUE
                || adapter.getItemViewType(position) == 2147483646
                || adapter.getItemViewType(position) == Integer.MAX_VALUE||position==itemCount-3;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        // getDimension returns the size already converted to pixels as a float, so no further
        // scaling is done here.
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.px20));
        paint.setColor(context.getResources().getColor(R.color.theme_main_background));
        return paint;
    }

}
