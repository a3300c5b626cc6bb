// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): process-wide SDK state (com.alibaba.mobileim.YWChannel).
package com.alibaba.mobileim;

import android.app.Application;
import android.content.res.Resources;

public class YWChannel {
    private static Application sApplication;

    static void setApplication(Application application) {
        sApplication = application;
    }

    /** The application given to YWAPI.init, else the running one. */
    public static Application getApplication() {
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return sApplication;
    }

    public static Resources getResources() {
        Application app = getApplication();
        return app == null ? Resources.getSystem() : app.getResources();
    }
}
