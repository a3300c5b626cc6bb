/*
 * Adapts this package's listener type to the one the widegt reward dialog expects. Each of the
 * five callbacks is forwarded with its arguments unchanged. Construction and all other behaviour
 * come from the widegt dialog.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;

/**
 * The reward dialog of {@link net.ixrito.wkzjapp.widegt.dialog.RewardDialog}, taking the older screens'
 * {@link OnRewardClickListener}.
 */
public class RewardDialog extends net.ixrito.wkzjapp.widegt.dialog.RewardDialog {

    public RewardDialog(@NonNull Context context, @StyleRes int themeResId, int currentShowType) {
        super(context, themeResId, currentShowType);
    }

    public RewardDialog(@NonNull Context context, int currentShowType) {
        super(context, currentShowType);
    }

    public void setRewardClickListener(final OnRewardClickListener listener) {
        // A null listener is passed on as null, clearing the parent's listener. Wrapping null in
        // the adapter would throw on the first callback instead.
        if (listener == null) {
            super.setRewardClickListener(null);
            return;
        }
        // The adapter keeps the given listener and calls it from each callback, passing the view,
        // button status and pay type exactly as received.
        super.setRewardClickListener(new net.ixrito.wkzjapp.widegt.dialog.OnRewardClickListener() {
            @Override
            public void onClose(View v, int buttonStatus) {
                listener.onClose(v, buttonStatus);
            }

            @Override
            public void onRewardNumClick(View v) {
                listener.onRewardNumClick(v);
            }

            @Override
            public void onRePay(View v) {
                listener.onRePay(v);
            }

            @Override
            public void OnReward(View v) {
                listener.OnReward(v);
            }

            @Override
            public void OnPay(View v, String payType, int buttonStatus) {
                listener.OnPay(v, payType, buttonStatus);
            }
        });
    }
}
