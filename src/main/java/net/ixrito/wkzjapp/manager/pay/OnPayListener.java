package net.ixrito.wkzjapp.manager.pay;

/**
 * 支付结果，参数为支付方式："10"支付宝，"20"微信，"30"余额
 */
public interface OnPayListener {
    void onPaySuccess(String type);

    void onPayFail(String type);
}
