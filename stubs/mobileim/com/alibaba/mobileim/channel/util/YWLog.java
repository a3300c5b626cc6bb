// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): SDK logging (com.alibaba.mobileim.channel.util.YWLog), on when YWAPI.enableSDKLogOutput(true).
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class YWLog {
    private static volatile boolean sEnabled;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, msg);
        }
    }
}
