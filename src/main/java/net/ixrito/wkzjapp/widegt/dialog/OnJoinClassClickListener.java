/*
 * Confirm and cancel callbacks given the dialog and clicked view; confirm also gets the reason.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.view.View;

public interface OnJoinClassClickListener {
    void onConfirm(Dialog dialog, View v, String reason);
    void onCancel(Dialog dialog,View v);
}
