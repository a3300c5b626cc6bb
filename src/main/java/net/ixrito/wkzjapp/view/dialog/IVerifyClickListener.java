/*
 * Tap callbacks for a verification-code form: requesting a code, closing, and confirming with the
 * countdown view and code field.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import net.ixrito.wkzjapp.widegt.code.CountDownView;

public interface IVerifyClickListener {
    void onGetCode(View v, CountDownView countDownView);
    void onClose(View v);
    void onConfirm(View v, CountDownView countDownView, AppCompatEditText et_code);
}
