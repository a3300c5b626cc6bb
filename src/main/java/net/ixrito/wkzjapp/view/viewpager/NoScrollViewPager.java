package net.ixrito.wkzjapp.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same pager as {@link net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager}, under the older package.
 */
public class NoScrollViewPager extends net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager {
    /**
     * Constructors only pass through, so layouts may use either package's name for this pager.
     */
    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
