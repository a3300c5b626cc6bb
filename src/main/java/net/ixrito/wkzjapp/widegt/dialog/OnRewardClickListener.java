/*
 * Five click callbacks; onClose and OnPay receive a button status, and OnPay also a payment type.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.view.View;

public interface OnRewardClickListener {
    void onClose(View v, int buttonStatus);

    void onRewardNumClick(View v);

    void onRePay(View v);

    void OnReward(View v);

    void OnPay(View v , String payType, int buttonStatus);
}
