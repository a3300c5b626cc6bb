package net.ixrito.wkzjapp.widegt.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager for the full-screen media pages; the pages themselves handle their own pull gestures.
 */
public class PullViewPager extends ViewPager {
    /**
     * A plain ViewPager; its touch handling is unchanged here.
     */
    public PullViewPager(Context context) {
        super(context);
    }

    public PullViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
