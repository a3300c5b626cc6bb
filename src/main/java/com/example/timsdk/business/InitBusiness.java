package com.example.timsdk.business;

import android.content.Context;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

/**
 * Initialises the IM SDK.
 */
public class InitBusiness {

    /**
     * The app has no IM app id of its own; 0 stands for "none set".
     */
    private static final int SDK_APPID = 0;

    private InitBusiness() {
    }

    /**
     * Passes the log level straight into the SDK config built from SDK_APPID, then initialises the
     * shared TIMManager.
     */
    public static void start(Context context, int logLevel) {
        TIMManager.getInstance().init(context, new TIMSdkConfig(SDK_APPID).setLogLevel(logLevel));
    }
}
