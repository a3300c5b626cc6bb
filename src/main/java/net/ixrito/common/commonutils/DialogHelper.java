package net.ixrito.common.commonutils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 常用对话框
 */
public class DialogHelper {

    /**
     * 带标题的确认对话框：确定执行onOkClickListener，取消关闭
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onOkClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton("确定", onOkClickListener);
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * 确认对话框
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOkClickListener) {
        return getConfirmDialog(context, null, message, onOkClickListener);
    }

    /**
     * 只有一个确定按钮的消息对话框
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String title, String message, boolean cancelable, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton("确定", onClickListener);
        return builder;
    }

    /**
     * 只有一个确定按钮的消息对话框
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        return getMessageDialog(context, title, message, true, onClickListener);
    }
}
