package net.ixrito.wkzjapp.manager.pay;

/**
 * Pay result; the parameter is the pay method: "10" Alipay, "20" WeChat, "30" balance.
 */
public interface OnPayListener {
    /**
     * type is the pay type the payment was started with.
     */
    void onPaySuccess(String type);

    void onPayFail(String type);
}
