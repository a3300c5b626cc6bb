/*
 * Supplies paint, visibility and zero margins to a divider decoration. Each divider is drawn with
 * a 20-pixel stroke in the theme background color. Dividers are hidden for four view types at the
 * ends of the int range and for the item three positions from the end. One shared instance is
 * created lazily through getInstance.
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
public class ItemDecorationProvider implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider,
        HorizontalDividerItemDecoration.MarginProvider{

    private static ItemDecorationProvider itemDecorationProvider;
    private Context context;

    public ItemDecorationProvider(Context context) {
        this.context=context;
    }

    /**
     * Synchronized lazy creation. The context from the first call is kept, and later calls ignore
     * their argument.
     */
    public static synchronized ItemDecorationProvider getInstance(Context context) {
        if (itemDecorationProvider == null) {
            itemDecorationProvider = new ItemDecorationProvider(context);
        }
        return itemDecorationProvider;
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

        // -2147483647 and 2147483646 are Integer.MIN_VALUE + 1 and Integer.MAX_VALUE - 1. With
        // itemCount 10, position 7 is also hidden. The parent must have an adapter set, since its
        // item count and types are read directly.
        return adapter.getItemViewType(position) == -2147483647
                || adapter.getItemViewType(position) == Integer.MIN_VALUE
                || adapter.getItemViewType(position) == 2147483646
                || adapter.getItemViewType(position) == Integer.MAX_VALUE||position==itemCount-3;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setStrokeWidth(20);
        paint.setColor(context.getResources().getColor(R.color.theme_main_background));
        return paint;
    }

}
