/*
 * Keeps its height equal to its width by measuring with the width spec in both directions.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout as tall as it is wide.
 */
public class SquareItemLayout extends RelativeLayout {
    public SquareItemLayout(Context context) {
        super(context);
    }

    public SquareItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes RelativeLayout size and lay out its
        // children inside a square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
