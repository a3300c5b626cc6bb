package net.ixrito.wkzjapp.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same pager as {@link net.ixrito.wkzjapp.widegt.viewpager.PullViewPager}, under the older package.
 */
public class PullViewPager extends net.ixrito.wkzjapp.widegt.viewpager.PullViewPager {
    /**
     * Constructors only pass through, so either package's name inflates this pager.
     */
    public PullViewPager(Context context) {
        super(context);
    }

    public PullViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
