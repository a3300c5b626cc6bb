/*
 * Builds preset AlertDialog builders without showing them; the caller may still adjust the builder
 * and then call show or create.
 */
package net.ixrito.common.commonutils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Common dialogs.
 */
public class DialogHelper {

    /**
     * Confirm dialog with a title: OK runs onOkClickListener, cancel closes it.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onOkClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null title leaves the dialog without a title, which the three-argument overload relies
        // on.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton("确定", onOkClickListener);
        // A null listener still closes the dialog on tap, since AlertDialog dismisses after a
        // button click.
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * Confirm dialog.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOkClickListener) {
        return getConfirmDialog(context, null, message, onOkClickListener);
    }

    /**
     * Message dialog with only an OK button.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String title, String message, boolean cancelable, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Unlike the confirm dialog, the title is set even when it is null.
        builder.setTitle(title);
        builder.setMessage(message);
        // When false, neither the back key nor a tap outside closes the dialog, so the OK button
        // is the only way out.
        builder.setCancelable(cancelable);
        builder.setPositiveButton("确定", onClickListener);
        return builder;
    }

    /**
     * Message dialog with only an OK button.
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        return getMessageDialog(context, title, message, true, onClickListener);
    }
}
