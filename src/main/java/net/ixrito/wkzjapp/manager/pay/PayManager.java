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
 * 支付：先向服务器下单，再按支付方式付款。"10"支付宝，"20"微信，"30"余额（下单成功即已付款）。
 * 结果交给OnPayListener；微信的最终结果由微信回调页面另行通知。
 */
public class PayManager {
    public static final String PAY_TYPE_ALI = "10";
    public static final String PAY_TYPE_WX = "20";
    public static final String PAY_TYPE_BALANCE = "30";
    /**
     * 支付宝付款成功的resultStatus
     */
    private static final String ALI_PAY_SUCCESS = "9000";

    private static PayManager payManager;
    private Context context;
    private OnPayListener onPayListener;

    private PayManager() {
    }

    public static synchronized PayManager getInstance(Context context) {
        if (payManager == null) {
            payManager = new PayManager();
        }
        payManager.context = context;
        return payManager;
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    /**
     * 购买微课
     */
    public void videosPay(String payType, int resid) {
        Map<String, Object> map = new HashMap<>();
        map.put("paytype", payType);
        map.put("resid", resid);
        payOrder(payType, Api.getDefault(1000).buyVideo(toBody(map)));
    }

    /**
     * 购买直播，address为资料的收货地址
     */
    public void livePay(String payType, int liveid, LiveDataAddress address) {
        Map<String, Object> map = new HashMap<>();
        map.put("paytype", payType);
        map.put("liveid", liveid);
        if (address != null) {
            map.put("address", address);
        }
        payOrder(payType, Api.getDefault(1000).buyLive(toBody(map)));
    }

    /**
     * 购买课程
     */
    public void coursePay(String payType, int courseid) {
        Map<String, Object> map = new HashMap<>();
        map.put("paytype", payType);
        map.put("courseid", courseid);
        payOrder(payType, Api.getDefault(1000).buyCourse(toBody(map)));
    }

    /**
     * 开通VIP，productno为所选套餐
     */
    public void vipPay(String payType, String productno) {
        Map<String, Object> map = new HashMap<>();
        map.put("paytype", payType);
        map.put("productno", productno);
        payOrder(payType, Api.getDefault(1000).getVipPay(toBody(map)));
    }

    /**
     * 打赏微课（详情页）
     */
    public void pay(String payType, String money, String resid, String title, String touserid, String tousername, String type) {
        rewardPay(payType, money, resid, title, touserid, tousername, type);
    }

    /**
     * 打赏微课（简介页）
     */
    public void commentPay(String payType, String money, String resid, String title, String touserid, String tousername, String type) {
        rewardPay(payType, money, resid, title, touserid, tousername, type);
    }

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
     * 支付宝付款，在io线程调起支付宝，回到主线程通知结果
     */
    public void AliPay(final RewardOrderInfo orderInfo) {
        if (!(context instanceof Activity)) {
            notifyFail(PAY_TYPE_ALI);
            return;
        }
        final Activity activity = (Activity) context;
        Observable.just(new Gson().toJson(orderInfo))
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String order) {
                        return new PayTask(activity).pay(order, true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>(context, false) {
                    @Override
                    protected void _onNext(String result) {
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
     * 微信付款：调起微信，付款结果由微信回调页面通知；调不起微信时直接失败
     */
    public void WXpay(RewardOrderInfo orderInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        PayReq req = new PayReq();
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
                        if (!respose.success()) {
                            if (!TextUtils.isEmpty(respose.getMsg())) {
                                ToastUitl.showShort(respose.getMsg());
                            }
                            notifyFail(payType);
                            return;
                        }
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
                        super._onError(message);
                        notifyFail(payType);
                    }
                });
    }

    /**
     * 支付宝的结果形如 resultStatus={9000};memo={};result={...}
     */
    private static String getResultStatus(String result) {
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

    private RequestBody toBody(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }

    private void notifySuccess(String payType) {
        if (onPayListener != null) {
            onPayListener.onPaySuccess(payType);
        }
    }

    private void notifyFail(String payType) {
        if (onPayListener != null) {
            onPayListener.onPayFail(payType);
        }
    }
}
