// Stand-in for Alipay's client pay SDK (com.alipay.sdk.app.PayTask). Alipay can't be reached
// from here, so every payment answers unpaid ("6002", network error).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "6002";

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /**
     * Answers in the SDK's own text form: resultStatus={...};memo={...};result={...}.
     * The order string is not sent anywhere.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Returns at once, unlike the real SDK's blocking call.
        return "resultStatus={" + UNPAID + "};memo={Alipay service not reachable};result={}";
    }
}
