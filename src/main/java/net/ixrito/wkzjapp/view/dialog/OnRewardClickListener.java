/*
 * Reward tap callbacks: closing, rewarding, paying with a type and amount, repaying, and tapping
 * the amount.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.view.View;

/**
 * 打赏
 */

public interface OnRewardClickListener {
    void onClose(View view,int rewardNum);
    void OnReward(View view);
    void OnPay(View view,String type,int rewardNum);
    void onRePay(View view);
    void onRewardNumClick(View view);
}
