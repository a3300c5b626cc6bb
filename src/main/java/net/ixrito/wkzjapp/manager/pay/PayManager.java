/*
 * Places a purchase or tip order with the server, then pays for it by the chosen method and
 * reports the outcome to one shared OnPayListener. Every purchase method builds a JSON map and
 * hands the server call to payOrder. When the order succeeds, payOrder branches by pay type:
 * Alipay runs the Alipay SDK off the main thread, WeChat hands off to the WeChat app, and any
 * other type counts as paid as soon as the order is placed. The singleton keeps the last context
 * and listener it was given. So a screen must call getInstance and setOnPayListener before it
 * starts a payment, and a later screen replaces both.
 */
package net.ixrito.wkzjapp.manager.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LiveDataAddress;
import net.ixrito.wkzjapp.bean.RewardOrderInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Paying: first places the order with the server, then pays by the chosen method. "10" Alipay, "20"
 * WeChat, "30" balance (paid once the order is placed). The result goes to OnPayListener; WeChat's
 * final result is told separately by the WeChat callback screen.
 */
public class PayManager {
    public static final String PAY_TYPE_ALI = "10";
    public static final String PAY_TYPE_WX = "20";
    public static final String PAY_TYPE_BALANCE = "30";
    /**
     * Alipay's resultStatus for a successful payment.
     */
    private static final String ALI_PAY_SUCCESS = "9000";

    /**
     * One instance serves the whole app; context and onPayListener belong to whichever screen used
     * it last.
     */
    private static PayManager payManager;
    private Context context;
    private OnPayListener onPayListener;

    private PayManager() {
    }

    /**
     * Rebinds context on every call, so the whole payment flow uses the latest caller's context;
     * AliPay needs that context to be an Activity.
     */
    public static synchronized PayManager getInstance(Context context) {
        if (payManager == null) {
            payManager = new PayManager();
        }
        payManager.context = context;
        return payManager;
    }

    /**
     * Only one listener is held: setting a new one drops the old, and null stops all reports.
     */
    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    /**
     * Buys a micro-lesson.
     */
    public void videosPay(String payType, int resid) {
        Map<String, Object> map = new HashMap<>();
        map.put("paytype", payType);
        map.put("resid", resid);
        // resid goes into the body as a JSON number here, while the tip calls send it as a string.
        payOrder(payType, Api.getDefault(1000).buyVideo(toBody(map)));
    }

    /**
     * Buys a live class; address is the delivery address for the materials.
     */
    public void livePay(String payType, int liveid, LiveDataAddress address) {
        Map<String, Object> map = new HashMap<>();
        map.put("paytype", payType);
        map.put("liveid", liveid);
        // With a null address the key is left out of the body entirely; a non-null LiveDataAddress
        // is serialized by Gson as a nested JSON object.
        if (address != null) {
            map.put("address", address);
        }
        payOrder(payType, Api.getDefault(1000).buyLive(toBody(map)));
    }

    /**
     * Buys a course.
     */
    public void coursePay(String payType, int courseid) {
        Map<String, Object> map = new HashMap<>();
        map.put("paytype", payType);
        map.put("courseid", courseid);
        payOrder(payType, Api.getDefault(1000).buyCourse(toBody(map)));
    }

    /**
     * Opens VIP; productno is the chosen plan.
     */
    public void vipPay(String payType, String productno) {
        Map<String, Object> map = new HashMap<>();
        map.put("paytype", payType);
        map.put("productno", productno);
        payOrder(payType, Api.getDefault(1000).getVipPay(toBody(map)));
    }

    /**
     * Tips a micro-lesson (detail page).
     */
    public void pay(String payType, String money, String resid, String title, String touserid, String tousername, String type) {
        // Same body and endpoint as commentPay; both only forward to rewardPay.
        rewardPay(payType, money, resid, title, touserid, tousername, type);
    }

    /**
     * Tips a micro-lesson (intro page).
     */
    public void commentPay(String payType, String money, String resid, String title, String touserid, String tousername, String type) {
        rewardPay(payType, money, resid, title, touserid, tousername, type);
    }

    /**
     * All seven values are strings and go into the body as given; any null value is dropped by
     * Gson's default serialization, so the server sees that key as absent.
     */
    private void rewardPay(String payType, String money, String resid, String title, String touserid, String tousername, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("paytype", payType);
        map.put("money", money);
        map.put("resid", resid);
        map.put("title", title);
        map.put("touserid", touserid);
        map.put("tousername", tousername);
        map.put("type", type);
        payOrder(payType, Api.getDefault(1000).getRewardInfo(toBody(map)));
    }

    /**
     * Alipay payment: calls Alipay on the io thread and reports the result back on the main thread.
     */
    public void AliPay(final RewardOrderInfo orderInfo) {
        // Alipay's PayTask needs an Activity; with any other context the payment is reported as
        // failed without calling Alipay.
        if (!(context instanceof Activity)) {
            notifyFail(PAY_TYPE_ALI);
            return;
        }
        final Activity activity = (Activity) context;
        // The order info from the server is serialized to JSON and passed to PayTask.pay as the
        // order string.
        Observable.just(new Gson().toJson(orderInfo))
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String order) {
                        // PayTask.pay blocks until Alipay returns, which is why this map step runs
                        // on the io scheduler rather than the main thread.
                        return new PayTask(activity).pay(order, true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>(context, false) {
                    @Override
                    protected void _onNext(String result) {
                        // Only resultStatus 9000 counts as success; a missing status (null) or any
                        // other code is reported as failure.
                        if (ALI_PAY_SUCCESS.equals(getResultStatus(result))) {
                            notifySuccess(PAY_TYPE_ALI);
                        } else {
                            notifyFail(PAY_TYPE_ALI);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        notifyFail(PAY_TYPE_ALI);
                    }
                });
    }

    /**
     * WeChat payment: calls WeChat, and the WeChat callback screen reports the result; fails at
     * once when WeChat can't be called.
     */
    public void WXpay(RewardOrderInfo orderInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        PayReq req = new PayReq();
        // isWXAppInstalled is checked first, so sendReq is never tried when WeChat is absent; when
        // the request is sent, nothing is reported from here.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            ToastUitl.showShort("无法调起微信支付");
            notifyFail(PAY_TYPE_WX);
        }
    }

    private void payOrder(final String payType, Observable<BaseRespose<RewardOrderInfo>> order) {
        order.compose(RxSchedulers.<BaseRespose<RewardOrderInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<RewardOrderInfo>>(context, false) {
                    @Override
                    protected void _onNext(BaseRespose<RewardOrderInfo> respose) {
                        // A refused order shows the server message when there is one, then reports
                        // failure with the requested pay type, so the listener knows which method
                        // failed.
                        if (!respose.success()) {
                            if (!TextUtils.isEmpty(respose.getMsg())) {
                                ToastUitl.showShort(respose.getMsg());
                            }
                            notifyFail(payType);
                            return;
                        }
                        // Any type other than "10" or "20" falls to default and is reported as
                        // paid at once. Example: "30" is balance and succeeds here, and so would
                        // an unknown value such as "40".
                        switch (payType) {
                            case PAY_TYPE_ALI:
                                AliPay(respose.getData());
                                break;
                            case PAY_TYPE_WX:
                                WXpay(respose.getData());
                                break;
                            default:
                                notifySuccess(payType);
                                break;
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The base subscriber's own error handling runs first, then the listener
                        // is told of the failure.
                        super._onError(message);
                        notifyFail(payType);
                    }
                });
    }

    /**
     * Alipay's result looks like resultStatus={9000};memo={};result={...}
     */
    private static String getResultStatus(String result) {
        // Example: "resultStatus={9000};memo={};result={...}" splits into three parts. The first
        // part starts with "resultStatus={" and ends with "}", so the text between them, "9000",
        // is returned. A null result, or one with no such part, gives null.
        if (result == null) {
            return null;
        }
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                return part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
        return null;
    }

    /**
     * Gson turns the map into one JSON object; Integer values become JSON numbers and null values
     * are left out.
     */
    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }

    private void notifySuccess(String payType) {
        if (onPayListener != null) {
            onPayListener.onPaySuccess(payType);
        }
    }

    /**
     * notifySuccess and notifyFail do nothing when no listener is set.
     */
    private void notifyFail(String payType) {
        if (onPayListener != null) {
            onPayListener.onPayFail(payType);
        }
    }
}
