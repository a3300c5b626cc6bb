package net.ixrito.wkzjapp.utils;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The tag under which a FragmentPagerAdapter adds the page at the position to the pager, so
     * the page's fragment can be found again with findFragmentByTag.
     */
    public static String makeFragmentName(View viewPager, long position) {
        // Must match FragmentPagerAdapter's own format: pager id 5, position 1 →
        // "android:switcher:5:1".
        return "android:switcher:" + viewPager.getId() + ":" + position;
    }
}
