package net.ixrito.common.commonutils;

import android.content.Context;
import android.widget.Toast;

import net.ixrito.common.baseapp.BaseApplication;

/**
 * Manages Toasts in one place: uses the application Context and reuses the same Toast for repeated
 * messages.
 */
public class ToastUitl {

    /**
     * One Toast is shared by all calls. A new message replaces the text of the Toast already
     * showing instead of queueing behind it.
     */
    private static Toast toast;

    private static Toast initToast(CharSequence message, int duration) {
        // Created once with BaseApplication's context, then reused for every later message.
        Context context = BaseApplication.getAppContext();
        if (toast == null) {
            toast = Toast.makeText(context, message, duration);
        } else {
            toast.setText(message);
            // The duration must be reset each time, or the previous call's duration would stick.
            toast.setDuration(duration);
        }
        return toast;
    }

    /**
     * Shows a Toast for a short time.
     */
    public static void showShort(CharSequence message) {
        initToast(message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a Toast for a short time.
     */
    public static void showShort(int strResId) {
        initToast(BaseApplication.getAppContext().getResources().getText(strResId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a Toast for a long time.
     */
    public static void showLong(CharSequence message) {
        initToast(message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a Toast for a long time.
     */
    public static void showLong(int strResId) {
        initToast(BaseApplication.getAppContext().getResources().getText(strResId), Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a Toast for a custom time; a duration that isn't Toast.LENGTH_SHORT/LENGTH_LONG is
     * taken as milliseconds, and more than 2 seconds counts as long.
     */
    public static void show(CharSequence message, int duration) {
        if (duration != Toast.LENGTH_SHORT && duration != Toast.LENGTH_LONG) {
            // LENGTH_SHORT is 0 and LENGTH_LONG is 1, so those two values pass through unchanged.
            // Other values are read as milliseconds: 3000 → long, 1500 → short, 2000 → short.
            duration = duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        }
        initToast(message, duration).show();
    }
}
