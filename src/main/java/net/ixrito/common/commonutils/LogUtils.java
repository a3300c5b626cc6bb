/*
 * Writes info and error logs under one shared tag.
 */
package net.ixrito.common.commonutils;

import android.util.Log;

import net.ixrito.common.baseapp.AppConfig;

/**
 * Log output, tagged AppConfig.DEBUG_TAG.
 */
public class LogUtils {

    public static void logi(String message) {
        // String.valueOf turns a null message into "null", so Log always gets text.
        Log.i(AppConfig.DEBUG_TAG, String.valueOf(message));
    }

    public static void loge(String message) {
        Log.e(AppConfig.DEBUG_TAG, String.valueOf(message));
    }
}
