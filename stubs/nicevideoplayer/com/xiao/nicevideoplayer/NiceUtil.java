// Stand-in for com.xiao.nicevideoplayer.NiceUtil (xiaoyanger's NiceVideoPlayer as copied into the app, not
// served by the registry): time formatting and the Activity and screen helpers the player needs.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;

import java.util.Locale;

public class NiceUtil {

    private NiceUtil() {
    }

    /** Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatTime(long milliseconds) {
        if (milliseconds <= 0 || milliseconds >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /** Milliseconds as whole seconds, the part of a second dropped. */
    public static int getRealTime(long milliseconds) {
        return milliseconds <= 0 ? 0 : (int) (milliseconds / 1000);
    }

    /** Milliseconds as seconds, rounded to the nearest second. */
    public static int formatTimeTwo(long milliseconds) {
        return milliseconds <= 0 ? 0 : (int) ((milliseconds + 500) / 1000);
    }

    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private static AppCompatActivity getAppCompActivity(Context context) {
        Activity activity = scanForActivity(context);
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    /**
     * Unlike NiceUtil, this and hideActionBar leave the window's FLAG_FULLSCREEN alone;
     * enterFullScreen and exitFullScreen set and clear that flag themselves.
     */
    public static void showActionBar(Context context) {
        AppCompatActivity activity = getAppCompActivity(context);
        if (activity != null) {
            ActionBar ab = activity.getSupportActionBar();
            if (ab != null) {
                ab.setShowHideAnimationEnabled(false);
                ab.show();
            }
        }
    }

    public static void hideActionBar(Context context) {
        AppCompatActivity activity = getAppCompActivity(context);
        if (activity != null) {
            ActionBar ab = activity.getSupportActionBar();
            if (ab != null) {
                ab.setShowHideAnimationEnabled(false);
                ab.hide();
            }
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
