/*
 * Receives a dialog's two button presses, with the dialog so the receiver can close it.
 */
package net.ixrito.wkzjapp.manager.dialog;

import android.app.Dialog;

public interface OnWarnClickListener {
    void onCancel(Dialog dialog);
    void onConfirm(Dialog dialog);
}
