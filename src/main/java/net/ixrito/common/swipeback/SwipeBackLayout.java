/*
 * A FrameLayout subclass with only the two standard constructors, so it can be created in code or
 * inflated from XML.
 */
package net.ixrito.common.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container for swipe-to-go-back; SwipeBackActivityBase.getSwipeBackLayout returns it.
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
