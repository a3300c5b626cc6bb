// Stand-in for Alibaba wxlib's system helper (com.alibaba.wxlib.util.SysUtil): whether this is
// the app's main process (process name equal to the package name).
package com.alibaba.wxlib.util;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;

public class SysUtil {

    public static boolean isMainProcess() {
        Application app = currentApplication();
        if (app == null) {
            return true;
        }
        String name = processName();
        return name == null || name.equals(app.getPackageName());
    }

    private static String processName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            while (len < n && buf[len] != 0) {
                len++;
            }
            return len > 0 ? new String(buf, 0, len, "UTF-8") : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
