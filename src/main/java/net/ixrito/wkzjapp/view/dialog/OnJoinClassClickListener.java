/*
 * Receives JoinClassDialog's confirm and cancel taps. Confirm also carries the typed reason.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.app.Dialog;
import android.view.View;

public interface OnJoinClassClickListener {
    void onConfirm(Dialog dialog, View v, String reason);
    void onCancel(Dialog dialog, View v);
}
