// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): SDK entry (com.alibaba.mobileim.YWAPI). Yunwang's IM service can't be reached
// from here: a kit made for a user works on conversations kept in memory in this process; nobody
// is logged in to the service.
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.mobileim.channel.util.YWLog;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static final Map<String, YWIMKit> sKits = new HashMap<>();
    private static String sAppKey;

    public static void init(Application application, String appKey) {
        YWChannel.setApplication(application);
        sAppKey = appKey;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static synchronized <T extends YWIMKit> T getIMKitInstance(String userId, String appKey) {
        String key = userId + "@" + appKey;
        YWIMKit kit = sKits.get(key);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            sKits.put(key, kit);
        }
        @SuppressWarnings("unchecked")
        T t = (T) kit;
        return t;
    }

    public static void enableSDKLogOutput(boolean enable) {
        YWLog.setEnabled(enable);
    }
}
