/*
 * Wraps PullViewPager's touch handling so that an IllegalArgumentException thrown by the
 * superclass is printed and swallowed instead of propagating.
 */
package net.ixrito.wkzjapp.widegt.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PullFixedViewPager extends PullViewPager {
    public PullFixedViewPager(Context context) {
        super(context);
    }

    public PullFixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Defaults to false, so an event whose handling throws is reported as not consumed. The
        // same pattern applies to interception below.
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        return result;
    }
}
