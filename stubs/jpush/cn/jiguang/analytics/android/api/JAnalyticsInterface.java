// Stand-in for JiGuang analytics (cn.jiguang.analytics.android.api.JAnalyticsInterface).
// Nothing is reported anywhere; init keeps the application context in mContext.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {
    public static Context mContext;
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
