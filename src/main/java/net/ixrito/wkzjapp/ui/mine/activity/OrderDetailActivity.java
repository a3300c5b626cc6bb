/*
 * Shows one account transaction passed in by intent and lets the user pay again for an order that
 * is still open. initView reads the AccountInfo and balance extras, subscribes to pay result
 * events, and then fills the title and the detail rows from the trade type, target type, trade
 * status and pay type codes. Tapping pay opens a RewardDialog, and choosing a method there calls
 * payAgain, which posts the trade number to the server. The balance method completes on the
 * response, while the two external methods pass the response on to PayManager. Each success path
 * marks accountInfo paid through refreshPage, and dialog modes track paying, success and failure.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppConfig;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.AccountInfo;
import net.ixrito.wkzjapp.bean.RewardOrderInfo;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.manager.pay.OnPayListener;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.widegt.AccountItemView;
import net.ixrito.wkzjapp.widegt.dialog.OnRewardClickListener;
import net.ixrito.wkzjapp.widegt.dialog.RewardDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class OrderDetailActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.si_money)
    AccountItemView si_money;
    @Bind(R.id.si_type)
    AccountItemView si_type;
    @Bind(R.id.si_detail)
    AccountItemView si_detail;
    @Bind(R.id.si_create_time)
    AccountItemView si_create_time;
    @Bind(R.id.si_pay_type)
    AccountItemView si_pay_type;
    @Bind(R.id.si_order_num)
    AccountItemView si_order_num;
    /**
     * Holds the transaction shown on screen, read from the intent in initView; refreshPage changes
     * it after a payment so the rows can be redrawn from it.
     */
    private AccountInfo accountInfo;
    @Bind(R.id.line_pay_type)
    View line_pay_type;
    @Bind(R.id.tv_pay)
    AppCompatTextView tv_pay;
    /**
     * A new dialog is created on every pay tap, and the handlers in onMsg check it for null
     * because an event can arrive before any dialog exists.
     */
    private RewardDialog rewardDialog;
    /**
     * Holds the balance extra, which is set onto accountInfo before accountInfo is handed to the
     * dialog.
     */
    private String balance;
    /**
     * Used only to check whether WeChat is installed before that method is accepted.
     */
    private IWXAPI wxapi;

    @Override
    public int getLayoutId() {
        return R.layout.act_order_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        accountInfo = intent.getParcelableExtra("account_info");
        balance = intent.getStringExtra("balance");
        wxapi = WXAPIFactory.createWXAPI(mContext, AppConfig.APP_ID);
        // initHeader and initItem both read accountInfo, so the extras are read before either of
        // them runs.
        onMsg();
        initHeader();
        initItem();
    }

    private void onMsg() {
        // A failure event moves an open dialog to mode 3 and leaves the page rows as they are.
        mRxManager.on("pay_error", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                if (null != rewardDialog && rewardDialog.isShowing()) rewardDialog.setMode(3);
            }
        });
        // A success event moves an open dialog to mode 2 and redraws the page as paid with pay
        // type 20, the WeChat code in the list in showCommonDesc.
        mRxManager.on("pay_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                if (null != rewardDialog && rewardDialog.isShowing()) rewardDialog.setMode(2);
                refreshPage("20");
            }
        });
    }


    /**
     * Picks the type label from the trade type and, for trade types 20 and 30, from the target
     * type, then fills the rows through showCommonDesc. For example, trade type 20 with target
     * type 10 gets the praise label, and any other target type keeps the generic spend label. A
     * trade type other than 10, 20, 30 or 90 leaves every row untouched.
     */
    private void initItem() {
        switch (accountInfo.getTradetype()) {
            case "10":
                showCommonDesc("充值");
                break;
            case "20":
                String targettype2 = accountInfo.getTargettype();
                String cost2 = "消费";
                switch (targettype2) {
                    case "10":
                        cost2 = "赞赏微课";
                        break;
                }
                showCommonDesc(cost2);
                break;
            case "30":
                String targettype3 = accountInfo.getTargettype();
                String profit1 = "收益";
                switch (targettype3) {
                    case "10":
                        profit1 = "微课收益";
                        break;
                }
                showCommonDesc(profit1);
                break;
            case "90":
                showCommonDesc("退款");
                break;
        }
    }


    /**
     * Fills the amount, type, memo, time and order number rows. The pay type row and its separator
     * show only when the status is 10, and the pay button shows only for status 01 or 20 with a
     * target type other than 90.
     */
    private void showCommonDesc(String type) {
        si_money.setRightText("¥ " + accountInfo.getTotalfee());
        si_type.setRightText(type);
        si_detail.setRightText(accountInfo.getTradememo());
        si_create_time.setRightText(accountInfo.getTradetime());
        String paytype1 = accountInfo.getPaytype();
        // Stays empty for a pay type code outside the three below, so the pay type row then shows
        // empty text.
        String bu = "";
        // paytype codes: 10 alipay, 20 weixin, 30 balance
        switch (paytype1) {
            case "10":
                bu = "支付宝";
                break;
            case "20":
                bu = "微信";
                break;
            case "30":
                bu = "余额";
                break;
        }
        if ("10".equals(accountInfo.getTradestatus())) {
            si_pay_type.setVisibility(View.VISIBLE);
            line_pay_type.setVisibility(View.VISIBLE);
            si_pay_type.setRightText(bu);
        } else {
            si_pay_type.setVisibility(View.GONE);
            line_pay_type.setVisibility(View.GONE);
        }
        si_order_num.setRightText(accountInfo.getTradeno());
        String tradestatus = accountInfo.getTradestatus();
        switch (tradestatus) {
            case "01":
                tv_pay.setVisibility(View.VISIBLE);

                break;
            case "10":
                tv_pay.setVisibility(View.GONE);

                break;
            case "20":
                tv_pay.setVisibility(View.VISIBLE);

                break;
            case "90":
                tv_pay.setVisibility(View.GONE);
                break;
            default:
                tv_pay.setVisibility(View.GONE);
                break;
        }
        // This check runs after the status switch so that it overrides a visible button; for
        // example, status 01 with target type 90 ends with the button hidden.
        if ("90".equals(accountInfo.getTargettype())) {
            tv_pay.setVisibility(View.GONE);
        }
    }

    /**
     * The back button finishes the screen. The title uses the same trade type and target type
     * branching as initItem, and an unknown trade type keeps the generic default title.
     */
    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String txt1 = "交易详情";
        switch (accountInfo.getTradetype()) {
            case "10":
                txt1 = "充值详情";
                break;
            case "20":
                String targettype2 = accountInfo.getTargettype();
                txt1 = "消费详情";
                switch (targettype2) {
                    case "10":
                        txt1 = "赞赏微课详情";
                        break;
                }
                break;
            case "30":
                String targettype3 = accountInfo.getTargettype();
                txt1 = "收益详情";
                switch (targettype3) {
                    case "10":
                        txt1 = "微课收益详情";
                        break;
                }
                break;
            case "90":
                txt1 = "退款详情";
                break;
        }
        ntb.setTitleText(txt1);
    }

    @OnClick({R.id.tv_pay})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.tv_pay:
                showRewardDialog();
                break;
        }
    }

    private void showRewardDialog() {

        // A fresh dialog is built on each tap, so state from an earlier tap is discarded;
        // setDialogMsg runs after this line because it writes into rewardDialog.
        rewardDialog = new RewardDialog(mContext, 21);
        setDialogMsg();
        accountInfo.setBalance(balance);
        rewardDialog.setiReward(accountInfo);

        // Trade type 10 selects 31, and every other trade type selects 30.
        if ("10".equals(accountInfo.getTradetype())) {
            rewardDialog.setCurrentCurrentPayType(31);
        } else {
            rewardDialog.setCurrentCurrentPayType(30);
        }

        rewardDialog.setRewardClickListener(new OnRewardClickListener() {
            @Override
            public void OnReward(View v) {

            }

            @Override
            public void OnPay(View v, String pay, int currentPay) {
                // Mode 4 is set before the method is checked, so the WeChat-not-installed branch
                // has to move the dialog on to mode 3 itself before returning.
                rewardDialog.setMode(4);
                String payType = "";
                // Maps the dialog's method number to the server's paytype code: 4 becomes 10, 3
                // becomes 30 and 5 becomes 20, matching the list in showCommonDesc.
                switch (currentPay) {
                    case 4:
                        payType = "10";
                        break;
                    case 3:
                        payType = "30";
                        break;
                    case 5:
                        if (wxapi.isWXAppInstalled()) {
                            payType = "20";
                        } else {
                            ToastUitl.showShort(OrderDetailActivity.this.getString(R.string.wx_not_install));
                            rewardDialog.setMode(3);
                            return;
                        }
                        break;
                    default:
                        ToastUitl.showShort("无效的支付方式");
                        break;
                }
                payAgain(payType);
            }

            @Override
            public void onClose(View v, int mode) {
                // Closing in mode 2, the mode set after a successful payment, also ends the
                // activity; any other mode only dismisses the dialog.
                if (mode == 2) {
                    rewardDialog.dismiss();
                    finish();
                } else {
                    rewardDialog.dismiss();
                }
            }

            @Override
            public void onRePay(View v) {
                // Puts the dialog back in mode 1 so a method can be picked again.
                rewardDialog.setMode(1);
            }

            @Override
            public void onRewardNumClick(View view) {

            }
        });
        rewardDialog.show();
    }

    /**
     * Builds the dialog title, a label plus the amount in 1.1x text coloured black and red, and
     * also the success message. For trade types 30 and 90 both texts stay empty, so the title is
     * just the amount; for example, trade type 30 with a fee of 5 gives a title of " ¥5".
     */
    private void setDialogMsg() {

        Spanny choosePaySpanny = new Spanny();
        String txt1 = "";
        String txt2 = "";
        switch (accountInfo.getTradetype()) {
            case "10":
                txt1 = "充值 :";
                txt2 = "成功充值了" + accountInfo.getTotalfee() + "元";
                break;
            case "20":
                String targettype2 = accountInfo.getTargettype();
                txt1 = "消费 :";
                txt2 = "消费了" + accountInfo.getTotalfee() + "元";
                switch (targettype2) {
                    case "10":
                        txt1 = "赞赏微课 :";
                        txt2 = "成功赞赏了" + accountInfo.getTotalfee() + "元";
                        break;
                }
                break;
            case "30":

                break;
            case "90":
                break;
        }


        choosePaySpanny
                .append(txt1, new RelativeSizeSpan(1.1f), new ForegroundColorSpan(getResources().getColor(R.color.common_black)))
                .append(" ¥" + accountInfo.getTotalfee(), new RelativeSizeSpan(1.1f), new ForegroundColorSpan(getResources().getColor(R.color.reward_red)));
        rewardDialog.setChoosePayTitle(choosePaySpanny);
        rewardDialog.setPaySuccessMsg(new Spanny(txt2));
    }

    /**
     * Sends the trade number, the chosen paytype code and apptype 50 as a JSON body. On a
     * response, codes 10 and 20 go on to pay with the returned order data, and code 30 is treated
     * as complete right away.
     */
    private void payAgain(final String payType) {
        Map<String, Object> map = new HashMap<>();
        map.put("tradeno", accountInfo.getTradeno());
        map.put("paytype", payType);
        map.put("apptype", "50");
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000)
                .payAgain(body)
                .compose(RxSchedulers.<BaseRespose<RewardOrderInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<RewardOrderInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<RewardOrderInfo> baseRespose) {
                        switch (payType) {
                            case "10":
                            case "20":
                                pay(baseRespose, payType);
                                break;
                            case "30":
                                // Posts re_pay_success for other subscribers before updating this
                                // page; this key is different from the pay_success key handled in
                                // onMsg.
                                mRxManager.post("re_pay_success", new PayEven());
                                refreshPage(payType);
                                ToastUitl.showShort(OrderDetailActivity.this.getString(R.string.pay_success));
                                rewardDialog.setMode(2);
                                break;
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Any request error moves the dialog to mode 3 after the base subscriber's
                        // own handling.
                        super._onError(message);
                        rewardDialog.setMode(3);
                    }
                });

    }

    private void pay(final BaseRespose<RewardOrderInfo> baseRespose, final String payType) {
        PayManager payManager = PayManager.getInstance(this);
        // The listener is set before AliPay or WXpay is called so that it is in place when the
        // result comes back. For type 20, success only posts the event and refreshes the page, and
        // failure does nothing here, so neither outcome shows a toast or changes the dialog mode.
        payManager.setOnPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String type) {
                mRxManager.post("re_pay_success", new PayEven());
                refreshPage(payType);
                switch (type) {
                    case "10":
                        ToastUitl.showShort(OrderDetailActivity.this.getString(R.string.pay_success));
                        rewardDialog.setMode(2);
                        break;
                    case "20":
                        break;
                    case "30":
                        ToastUitl.showShort(OrderDetailActivity.this.getString(R.string.pay_success));
                        rewardDialog.setMode(2);
                        break;
                }
            }

            @Override
            public void onPayFail(String type) {
                switch (type) {
                    case "10":
                        ToastUitl.showShort(OrderDetailActivity.this.getString(R.string.pay_fail));
                        rewardDialog.setMode(3);
                        break;
                    case "20":
                        break;
                    case "30":
                        ToastUitl.showShort(OrderDetailActivity.this.getString(R.string.pay_fail));
                        rewardDialog.setMode(3);
                        break;
                }
            }
        });
        switch (payType) {
            case "10":
                payManager.AliPay(baseRespose.getData());
                break;
            case "20":
                payManager.WXpay(baseRespose.getData());
                break;
        }
    }


    /**
     * Marks accountInfo as paid with status 10 and the given pay type, then reruns initItem, which
     * shows the pay type row and hides the pay button. For example, refreshPage("30") shows the
     * balance label; the title is not rebuilt.
     */
    private void refreshPage(String payType) {
        accountInfo.setPaytype(payType);
        accountInfo.setTradestatus("10");
        initItem();
    }
}
