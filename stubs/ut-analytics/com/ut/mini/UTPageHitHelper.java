// Stand-in for UT analytics' page tracking (com.ut.mini.UTPageHitHelper). Logs page
// appear/disappear only; nothing is reported.
package com.ut.mini;

import android.util.Log;

public class UTPageHitHelper {
    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public void pageAppear(Object page) {
        Log.d("UTAnalyticsStandIn", "pageAppear " + name(page));
    }

    public void pageDisAppear(Object page) {
        Log.d("UTAnalyticsStandIn", "pageDisAppear " + name(page));
    }

    private static String name(Object page) {
        return page == null ? "null" : page.getClass().getSimpleName();
    }
}
