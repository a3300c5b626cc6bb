/*
 * Shows MaterialDialog confirmation and notice dialogs using the app's cancel and ensure strings
 * and its colours. Each dialog is built and shown in one call, so callers supply only the text
 * and, for confirmations, a positive-button callback.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import net.ixrito.wkzjapp.R;

public class MaterialDialogUtils {

    /**
     * Only the positive button gets a callback; no handler is attached to cancel here.
     */
    public static void warn(Context context,String title,String content,MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .negativeText(context.getString(R.string.cancel))
                .negativeColor(context.getResources().getColor(R.color.common_gray))
                .positiveText(context.getString(R.string.ensure))
                .positiveColor(context.getResources().getColor(R.color.app_base_color))
                .onPositive(callback)
                .show();
    }

    /**
     * Same as warn but with no title, and the button colours are swapped: cancel uses the app base
     * colour and ensure uses the gray.
     */
    public static void warnNoTitle(Context context,String content,MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .content(content)
                .negativeText(context.getString(R.string.cancel))
                .negativeColor(context.getResources().getColor(R.color.app_base_color))
                .positiveText(context.getString(R.string.ensure))
                .positiveColor(context.getResources().getColor(R.color.common_gray))
                .onPositive(callback)
                .show();
    }

    /**
     * A single-button notice whose only button is the negative one, labelled with i_konw; nothing
     * runs when it is pressed.
     */
    public static void iKnow(Context context,String content) {
        new MaterialDialog.Builder(context)
                .backgroundColor(context.getResources().getColor(R.color.white))
                .content(content)
                .contentColor(context.getResources().getColor(R.color.common_gray))
                .negativeText(context.getString(R.string.i_konw))
                .negativeColor(context.getResources().getColor(R.color.app_base_color))
                .show();
    }
}
