package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same row as {@link net.ixrito.wkzjapp.widegt.SwipeMenuView}, under the name the older screens use.
 */
public class SwipeMenuView extends net.ixrito.wkzjapp.widegt.SwipeMenuView {
    /**
     * Constructors only pass through, so layouts using this name inflate the widegt row unchanged.
     */
    public SwipeMenuView(Context context) {
        super(context);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
