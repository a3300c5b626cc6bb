// Stand-in for MobTech's base SDK (com.mob.MobSDK). Keeps the application context and the app
// key; nothing is registered with MobTech's servers. Like the real SDK, getContext() also works
// before init by taking the running application.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;
    private static String sAppKey;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void init(Context context, String appKey, String appSecret) {
        init(context);
        sAppKey = appKey;
    }

    public static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sContext = (Context) app;
                }
            } catch (Exception ignored) {
            }
        }
        return sContext;
    }
}
