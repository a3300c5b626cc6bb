// Stand-in for JPush (cn.jpush.android.api.JPushInterface). The push service can't be reached
// from here: the device never gets a registration id, and an alias/tag request waits for a
// connection that never comes, so its callback is not called (a call back with an error would
// make the app's callers retry without end).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushStandIn";
    private static boolean sDebug;
    private static boolean sInited;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        sInited = true;
        if (sDebug) {
            Log.d(TAG, "init: push service not reachable, no registration");
        }
    }

    /** Empty until the device has registered with the push service, which never happens here. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (sDebug) {
            Log.d(TAG, "setAliasAndTags(" + alias + ") pending: push service not reachable, inited=" + sInited);
        }
    }
}
