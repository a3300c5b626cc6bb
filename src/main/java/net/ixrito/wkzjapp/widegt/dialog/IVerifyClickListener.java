/*
 * Close, get-code and confirm callbacks; the last two receive a CountDownView, and confirm also
 * gets the code field.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import net.ixrito.wkzjapp.widegt.code.CountDownView;

public interface IVerifyClickListener {
    void onClose(View view);
    void onGetCode(View v , CountDownView countDownView);
    void onConfirm(View v, CountDownView countDownView, AppCompatEditText et_code);
}
