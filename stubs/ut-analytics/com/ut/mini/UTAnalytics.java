// Stand-in for UT analytics (com.ut.mini.UTAnalytics). There is no analytics server here:
// the default tracker writes each hit to the log and keeps nothing.
package com.ut.mini;

import android.util.Log;

import java.util.Map;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final UTTracker mDefaultTracker = new UTTracker();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return mDefaultTracker;
    }

    public static class UTTracker {
        public void send(Map<String, String> hit) {
            Log.d("UTAnalyticsStandIn", "hit not sent (no analytics service): " + hit);
        }
    }
}
