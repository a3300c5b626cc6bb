// Stand-in for Alipay's client pay SDK (com.alipay.sdk.app.PayTask). Alipay can't be reached
// from here, so every payment answers unpaid ("6002", network error) unless a test has set the
// next answer itself with setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "6002";
    private static String sTestResultStatus;

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /**
     * Answers in the SDK's own text form: resultStatus={...};memo={...};result={...}.
     * The order string is not sent anywhere.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = sTestResultStatus != null ? sTestResultStatus : UNPAID;
            sTestResultStatus = null;
        }
        String memo = UNPAID.equals(status) ? "Alipay service not reachable" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }

    /** Only for tests: the result status the next pay() answers with (e.g. "9000"). */
    public static synchronized void setResultStatusForTest(String resultStatus) {
        sTestResultStatus = resultStatus;
    }
}
