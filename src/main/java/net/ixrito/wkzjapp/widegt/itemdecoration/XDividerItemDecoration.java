/*
 * A configurable horizontal RecyclerView divider provider. The caller sets the stroke height in
 * pixels, a resolved colour value and optional left and right margins, or accepts the one-pixel
 * app-line-colour defaults. Each create overload builds an instance and passes it to a
 * HorizontalDividerItemDecoration builder as the paint and margin provider. Every overload except
 * one also uses it as the visibility provider; the overload that takes a VisibilityProvider lets
 * the caller's rules decide which dividers are hidden. Settings are set only in the constructors,
 * so every divider from one decoration uses the same stroke, colour and margins.
 */
package net.ixrito.wkzjapp.widegt.itemdecoration;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;

import net.ixrito.wkzjapp.R;

public class XDividerItemDecoration implements FlexibleDividerDecoration.PaintProvider,
        FlexibleDividerDecoration.VisibilityProvider,
        HorizontalDividerItemDecoration.MarginProvider {

    private Context context;
    /**
     * Margins default to zero, so the one-argument and three-argument constructors give dividers
     * with no inset.
     */
    private int leftDimen = 0;
    private int rightDimen = 0;
    private int divideHeight;
    /**
     * A resolved colour value passed straight to Paint.setColor, not a colour resource id.
     */
    private int dividerColor;

    /**
     * Both defaults are resolved once here: the stroke from the px1 dimension rounded to whole
     * pixels, and the colour from app_line_color.
     */
    public XDividerItemDecoration(Context context) {
        this.context = context;
        this.divideHeight = context.getResources().getDimensionPixelSize(R.dimen.px1);
        this.dividerColor = context.getResources().getColor(R.color.app_line_color);
    }

    public XDividerItemDecoration(Context context, int divideHeight, int dividerColor) {
        this.context = context;
        this.divideHeight = divideHeight;
        this.dividerColor = dividerColor;
    }

    public XDividerItemDecoration(Context context, int leftDimen, int rightDimen, int divideHeight, int dividerColor) {
        this.context = context;
        this.leftDimen = leftDimen;
        this.rightDimen = rightDimen;
        this.divideHeight = divideHeight;
        this.dividerColor = dividerColor;
    }

    public static RecyclerView.ItemDecoration create(Context context, int leftDimen, int rightDimen, int divideHeight, int dividerColor) {
        XDividerItemDecoration itemDecorationProvider = new XDividerItemDecoration(context, leftDimen, rightDimen, divideHeight, dividerColor);
        return
                new HorizontalDividerItemDecoration.Builder(context)
                        .visibilityProvider(itemDecorationProvider)
                        .marginProvider(itemDecorationProvider)
                        .paintProvider(itemDecorationProvider)
                        .build();
    }

    public static RecyclerView.ItemDecoration create(Context context, int divideHeight, int dividerColor) {
        XDividerItemDecoration itemDecorationProvider = new XDividerItemDecoration(context, divideHeight, dividerColor);
        return
                new HorizontalDividerItemDecoration.Builder(context)
                        .visibilityProvider(itemDecorationProvider)
                        .marginProvider(itemDecorationProvider)
                        .paintProvider(itemDecorationProvider)
                        .build();
    }

    /**
     * Hiding rules come only from visibilityProvider. This instance's shouldHideDivider is never
     * consulted by the decoration built here, and margins stay at zero.
     */
    public static RecyclerView.ItemDecoration create(Context context, int divideHeight, int dividerColor, FlexibleDividerDecoration.VisibilityProvider visibilityProvider) {
        XDividerItemDecoration itemDecorationProvider = new XDividerItemDecoration(context, divideHeight, dividerColor);
        return
                new HorizontalDividerItemDecoration.Builder(context)
                        .visibilityProvider(visibilityProvider)
                        .marginProvider(itemDecorationProvider)
                        .paintProvider(itemDecorationProvider)
                        .build();
    }

    public static RecyclerView.ItemDecoration create(Context context) {
        XDividerItemDecoration itemDecorationProvider = new XDividerItemDecoration(context);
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
        // Adds Integer.MIN_VALUE to the three view types hidden by the other providers. There is
        // no position-based rule and no exception handling, and getItemViewType may be called up
        // to four times for one position.
        return adapter.getItemViewType(position) == -2147483647
                || adapter.getItemViewType(position) == 2147483646
                || adapter.getItemViewType(position) == Integer.MAX_VALUE
                || adapter.getItemViewType(position) == Integer.MIN_VALUE;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setStrokeWidth(divideHeight);
        paint.setColor(dividerColor);
        return paint;
    }


}
