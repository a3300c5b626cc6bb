/*
 * Starts an Alipay SDK payment on a new thread because the pay call blocks, then passes the raw
 * result string to the callback.
 */
package net.ixrito.common.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

public class AlipayRequest {

    /**
     * 开始支付宝
     */

    public static void StartAlipay(final Activity activity, final String payInfo, final PayCallback payCallback) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                // Called on the worker thread, not the UI thread.
                payCallback.payResult(result);

            }
        }).start();


    }
}
