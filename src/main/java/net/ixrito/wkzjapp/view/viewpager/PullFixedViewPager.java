/*
 * A PullViewPager whose touch handling catches IllegalArgumentException from the parent, prints it
 * and reports the event as not handled instead of letting it propagate.
 */
package net.ixrito.wkzjapp.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PullFixedViewPager  extends PullViewPager {


    public PullFixedViewPager(Context context) {
        super(context);
    }

    public PullFixedViewPager(Context context, AttributeSet as) {
        super(context, as);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Only reached after the exception, so the event is treated as neither consumed nor
        // intercepted.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
