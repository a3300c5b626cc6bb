package com.taobao.av.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.im.Util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Device checks for the short-video recorder.
 */
public class SystemUtil {

    /**
     * Models on which recording is known not to work; none listed.
     */
    private static final Set<String> SPECIAL_MOBILE_MODELS = Collections.emptySet();

    /**
     * Models whose cameras misbehave when the focus mode is changed; none listed.
     */
    private static final Set<String> FOCUS_MODE_BLACK_LIST = Collections.emptySet();

    /**
     * Less than this much memory counts as a low phone.
     */
    private static final long LOW_PHONE_TOTAL_MEMORY = 512L * 1024 * 1024;

    /**
     * True when the device runs 32-bit ARM v7 code (arm64 devices run it too), which the native
     * media encoder needs.
     */
    public static boolean isArmV7CpuType() {
        // SUPPORTED_ABIS lists every ABI the device can run; the set makes both checks independent
        // of their order there.
        Set<String> abis = new HashSet<String>(Arrays.asList(Build.SUPPORTED_ABIS));
        return abis.contains("armeabi-v7a") || abis.contains("arm64-v8a");
    }

    /**
     * With the set empty, this always returns false.
     */
    public static boolean isSpecialMobileType() {
        return SPECIAL_MOBILE_MODELS.contains(Build.MODEL);
    }

    /**
     * With the set empty, this always returns false.
     */
    public static boolean isMobileInFocusModeBlackList() {
        return FOCUS_MODE_BLACK_LIST.contains(Build.MODEL);
    }

    /**
     * True when the system marks the device low-RAM or it has under 512 MiB in all. False when the
     * activity service is unavailable.
     */
    public static boolean isLowPhone(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        if (am.isLowRamDevice()) {
            return true;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // A total of 0 is not counted as low.
        return info.totalMem > 0 && info.totalMem < LOW_PHONE_TOTAL_MEMORY;
    }

    /**
     * Id of the front camera on this model.
     */
    public static int getCameraFacingFront() {
        return Util.getCameraFacingFront(Build.MODEL);
    }

    /**
     * Whether the running app was built debuggable.
     */
    public static boolean isApkDebugable() {
        try {
            // ActivityThread.currentApplication is not public API, so it is reached by reflection.
            // Any failure on the way reads as not debuggable.
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app != null
                    && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
