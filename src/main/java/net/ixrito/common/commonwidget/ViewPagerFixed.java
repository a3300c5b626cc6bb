/*
 * Wraps both touch entry points of ViewPager so an IllegalArgumentException raised during
 * multi-touch is printed and the event is reported as not handled, instead of escaping to the
 * caller.
 */
package net.ixrito.common.commonwidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for zoomable picture views: with multi-touch ViewPager may throw
 * IllegalArgumentException (pointerIndex out of range); this swallows it.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // After the exception the event counts as unconsumed; in onInterceptTouchEvent the same
        // false leaves the gesture with the child view.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
