// Stand-in for TBS statistics (com.taobao.statistic.TBS). No statistics server here: clicks
// and events are written to the log only.
package com.taobao.statistic;

import android.util.Log;

import java.util.Properties;

public class TBS {
    private static final String TAG = "TBSStandIn";

    public static class Adv {
        public static void ctrlClicked(String page, CT type, String control) {
            Log.d(TAG, "ctrlClicked " + page + " " + type + " " + control);
        }
    }

    public static class Ext {
        public static void commitEvent(String eventLabel, Properties properties) {
            Log.d(TAG, "commitEvent " + eventLabel + " " + properties);
        }
    }
}
