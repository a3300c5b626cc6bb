package net.ixrito.common.commonutils;

import android.content.Context;
import android.widget.Toast;

import net.ixrito.common.baseapp.BaseApplication;

/**
 * Toast统一管理类，用应用的Context，重复提示时复用同一个Toast
 */
public class ToastUitl {

    private static Toast toast;

    private static Toast initToast(CharSequence message, int duration) {
        Context context = BaseApplication.getAppContext();
        if (toast == null) {
            toast = Toast.makeText(context, message, duration);
        } else {
            toast.setText(message);
            toast.setDuration(duration);
        }
        return toast;
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(CharSequence message) {
        initToast(message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(int strResId) {
        initToast(BaseApplication.getAppContext().getResources().getText(strResId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(CharSequence message) {
        initToast(message, Toast.LENGTH_LONG).show();
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(int strResId) {
        initToast(BaseApplication.getAppContext().getResources().getText(strResId), Toast.LENGTH_LONG).show();
    }

    /**
     * 自定义显示Toast时间；不是Toast.LENGTH_SHORT/LENGTH_LONG的时长按毫秒数折算，超过2秒算长
     */
    public static void show(CharSequence message, int duration) {
        if (duration != Toast.LENGTH_SHORT && duration != Toast.LENGTH_LONG) {
            duration = duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        }
        initToast(message, duration).show();
    }
}
