/*
 * Stores and reads string values in one private preferences file, reached through the application
 * context so any Context passed in opens the same file.
 */
package net.ixrito.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings in SharedPreferences.
 */
public class SPUtils {

    public static final String SP_NAME = "common_sp";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getSharedStringData(Context context, String key) {
        // A key that was never stored yields an empty string, not null.
        return sp(context).getString(key, "");
    }
}
