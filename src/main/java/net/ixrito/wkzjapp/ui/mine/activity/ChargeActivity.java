/*
 * Lets the user pick a recharge amount and a payment method, creates an order on the server, and
 * hands that order to the Alipay or WeChat flow. The amounts come from AppConstant.CHARGE_MONEY
 * and appear in a three-column grid: every item except the last is a fixed-amount checkbox, and
 * the last is an editable custom-amount box. moneyPrePosition marks the single selected item, and
 * getMoney reads that item's amount. The footer radio group sets payType, which charge sends with
 * the amount and which the response and pay code use to choose a flow. A RewardDialog opened
 * before each request shows the outcome: success paths set mode 2, failures set mode 3, and a
 * retry sets mode 4 and calls charge again.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppConfig;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppConstant;
import net.ixrito.wkzjapp.bean.RewardMoney;
import net.ixrito.wkzjapp.bean.RewardOrderInfo;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.manager.pay.OnPayListener;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.widegt.dialog.OnRewardClickListener;
import net.ixrito.wkzjapp.widegt.dialog.RewardDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ChargeActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * Index in the adapter list of the one selected amount. It starts at 0, so getMoneyList
     * preselects the first amount. Every selection path clears the item at the old index before
     * storing the new index here.
     */
    private int moneyPrePosition=0;
    /**
     * Payment method code sent to the server and used to pick a flow. The footer sets "10" for
     * Alipay and "20" for WeChat. An empty value means nothing is chosen, and click rejects it.
     */
    private String payType="";
    /**
     * Created in initView and used only to check that WeChat is installed before a WeChat charge.
     */
    private IWXAPI wxapi;
    /**
     * A new dialog is created on every accepted pay tap. The charge and pay callbacks use it
     * without a null check, so it must exist before charge runs.
     */
    private RewardDialog rewardDialog;
    private MultiItemRecycleViewAdapter<RewardMoney> multiItemRecycleViewAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_charge;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        wxapi = WXAPIFactory.createWXAPI(mContext, AppConfig.APP_ID);
        onMsg();
        initHeader();
        initRecyclerView();
    }

    private void onMsg() {
        // Results that arrive as events change the dialog only while it is open. pay_error sets
        // mode 3 and pay_success sets mode 2, the same modes the direct callbacks in charge and
        // pay use.
        mRxManager.on("pay_error", new Action1<PayEven>() {
            @Override public void call(PayEven s) {
                if (rewardDialog!=null&&rewardDialog.isShowing()) {
                    rewardDialog.setMode(3);
                }
            }
        });
        mRxManager.on("pay_success", new Action1<PayEven>() {
            @Override public void call(PayEven s) {
                if (rewardDialog!=null&&rewardDialog.isShowing()) {
                    rewardDialog.setMode(2);
                }
            }
        });
    }

    private void initRecyclerView() {

        // Selection, edit mode and the custom amount are all stored on these RewardMoney items,
        // not in the views, so every rebind redraws from them.
        final List<RewardMoney> list = getMoneyList();

        //多类型item布局
        MultiItemTypeSupport<RewardMoney> multiItemTypeSupport=new MultiItemTypeSupport<RewardMoney>() {
            @Override
            public int getLayoutId(int itemType) {
                // getItemViewType only ever returns 0 or 1; any other type would return layout 0.
                int layout = 0;
                switch (itemType){
                    case 0:
                        layout=R.layout.item_charge_money_main;
                        break;
                    case 1:
                        layout=R.layout.item_charge_money_other;
                        break;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int position, RewardMoney rewardMoney) {
                // The last item is the custom-amount box. For example, with six amounts, positions
                // 0 to 4 get type 0 (checkbox) and position 5 gets type 1 (editable box).
                return position==list.size()-1?1:0;
            }
        };

        multiItemRecycleViewAdapter = new MultiItemRecycleViewAdapter<RewardMoney>(mContext,list,multiItemTypeSupport) {

            @Override
            public void convert(ViewHolderHelper viewHolderHelper, final RewardMoney rewardMoney) {
                // convert receives no position, so the item's index is found by searching the
                // adapter's list. The listeners below capture this index and store it in
                // moneyPrePosition.
                final int indexOf = getAll().indexOf(rewardMoney);

                int viewType = viewHolderHelper.getItemViewType();

                switch (viewType){
                    case 0:
                        final CheckBox cb_money = viewHolderHelper.getView(R.id.cb_money);
                        cb_money.setText(rewardMoney.getMoney() + "元");
                        // The checked state is reset from isChoose on every bind, so a recycled
                        // view never keeps another item's checked state.
                        cb_money.setChecked(rewardMoney.isChoose());
                        cb_money.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheckBox cb= (CheckBox) v;
                                // A CheckBox has already toggled by the time onClick runs.
                                // Unchecked here means the tapped amount was already selected, so
                                // it is rechecked; tapping a selection again cannot clear it.
                                if (!cb.isChecked()) {
                                    cb.setChecked(true);
                                }else {
                                    // Switching to a fixed amount clears the old selection and
                                    // returns the custom box to its empty, non-editing state, so
                                    // it rebinds showing the "其他" label.
                                    getAll().get(moneyPrePosition).setChoose(false);
                                    getAll().get(getAll().size()-1).setFocus(false);
                                    getAll().get(getAll().size()-1).setMoney("");
                                    rewardMoney.setChoose(true);
                                    moneyPrePosition=indexOf;
                                    KeyBordUtil.hideSoftKeyboard(cb_money);
                                    // A full refresh rebinds every item, which redraws both the
                                    // previous and the new selection.
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        break;
                    case 1:
                        final AppCompatEditText et_other = viewHolderHelper.getView(R.id.et_other);

                        // The box can take focus only in edit mode. Outside edit mode a tap
                        // reaches the click listener below, which switches into edit mode.
                        et_other.setFocusable(rewardMoney.isFocus());
                        et_other.setFocusableInTouchMode(rewardMoney.isFocus());
                        if (!rewardMoney.isFocus()) {
                            // Outside edit mode, an empty amount shows the "其他" label in the
                            // default style. A stored amount such as 30 shows as "30元" in the
                            // checked style.
                            if (TextUtils.isEmpty(rewardMoney.getMoney())) {
                                et_other.setText("其他");
                                et_other.setBackgroundResource(R.drawable.shape_charge_money_default);
                                et_other.setTextColor(getResources().getColor(R.color.common_black));

                            }else {
                                et_other.setText(rewardMoney.getMoney() + "元");
                                et_other.setBackgroundResource(R.drawable.shape_charge_money_check);
                                et_other.setTextColor(getResources().getColor(R.color.white));
                            }

                        }else {
                            // In edit mode the raw amount is shown without the 元 suffix, so the
                            // user edits only the number.
                            et_other.requestFocus();
                            et_other.setText(rewardMoney.getMoney());
                            et_other.setBackgroundResource(R.drawable.shape_charge_money_default);
                            et_other.setTextColor(getResources().getColor(R.color.common_black));
                        }

                        et_other.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                switch (actionId){
                                    // Only the Next action commits. If the box is empty, edit mode
                                    // stays on and a toast asks for an amount.
                                    case EditorInfo.IME_ACTION_NEXT:
                                        if (TextUtils.isEmpty(et_other.getText().toString())) {
                                            ToastUitl.showShort("请输入充值金额");
                                        }else {
                                            // Committing leaves edit mode, keeps the typed text as
                                            // the amount and makes the custom box the selected
                                            // item, so getMoney now returns that text.
                                            getAll().get(moneyPrePosition).setChoose(false);
                                            rewardMoney.setFocus(false);
                                            rewardMoney.setMoney(et_other.getText().toString());
                                            moneyPrePosition=indexOf;
                                            KeyBordUtil.hideSoftKeyboard(et_other);
                                            notifyDataSetChanged();
                                        }
                                        break;
                                }

                                // Returning false lets the default editor action handling still
                                // run after the commit.
                                return false;
                            }
                        });

                        et_other.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This runs only while the box lacks focus, which is the first tap
                                // outside edit mode; a tap during editing does nothing here.
                                if (!et_other.hasFocus()) {
                                    KeyBordUtil.showSoftKeyboard(et_other);
                                    getAll().get(moneyPrePosition).setChoose(false);
                                    rewardMoney.setFocus(true);
                                    // Entering edit mode clears any committed custom amount. From
                                    // then on the text watcher copies each edit into the amount,
                                    // so pay sees the typed value even if Next was never pressed.
                                    rewardMoney.setMoney("");
                                    moneyPrePosition=indexOf;
                                    notifyDataSetChanged();
                                }
                            }
                        });

                        // Views are recycled, so each bind adds another watcher; all of them write
                        // to the last list item while it is in edit mode, and setText during a
                        // rebind also fires them.
                        et_other.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                Log.i("eee",s.toString());
                                // This writes only in edit mode, so label text set during a
                                // non-editing rebind, such as "其他" or "30元", never overwrites the
                                // stored amount.
                                if (getAll().get(getAll().size()-1).isFocus()) {
                                    getAll().get(getAll().size()-1).setMoney(s.toString());
                                }
                            }
                        });

                        break;
                }
            }
        };


        GridLayoutManager glm=new GridLayoutManager(mContext, 3);
        ir.setLayoutManager(glm);
        ir.setAdapter(multiItemRecycleViewAdapter);
        ir.setLoadMoreEnabled(false);

        // The header and footer are added after the adapter is set. The footer also supplies the
        // default pay type.
        addHeaderView();
        addFooterView();
    }

    @NonNull private List<RewardMoney> getMoneyList() {
        List<RewardMoney> list=new ArrayList<>();
        // Creates one item per configured amount, in order. Only the item at moneyPrePosition
        // starts as chosen, so on the first build index 0 is preselected.
        for (int i = 0; i < AppConstant.CHARGE_MONEY.length; i++) {
            RewardMoney rewardMoney;
            if (i==moneyPrePosition) {
                rewardMoney = new RewardMoney(AppConstant.CHARGE_MONEY[i], true);
            }else {
                rewardMoney = new RewardMoney(AppConstant.CHARGE_MONEY[i], false);
            }
            list.add(rewardMoney);
        }
        return list;
    }

    private void addFooterView(){
        View footer=View.inflate(mContext, R.layout.item_money_footer, null);
        RadioGroup rg = (RadioGroup) footer.findViewById(R.id.rg);
        // This listener is registered before rg.check below, so the default check runs it and sets
        // payType to "10". A checked id outside the two cases leaves payType unchanged.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.rb_ali_pay:
                        payType="10";
                        break;
                    case R.id.rb_wx:
                        payType="20";
                        break;
                }
            }
        });
        rg.check(R.id.rb_ali_pay);
        ir.addFooterView(footer);
    }

    private void addHeaderView(){
        View header=View.inflate(mContext, R.layout.item_money_header, null);
        ir.addHeaderView(header);
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.charge_center));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.tv_pay)
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()){
            case R.id.tv_pay:
                // The checks run in order and stop at the first failure: network, then a real
                // amount, then a pay type, then an installed WeChat app when paying with WeChat.
                if (!NetWorkUtils.isNetConnected(ChargeActivity.this)) {
                    ToastUitl.showShort("无网络,请连接网络后重试");
                    return;
                }
                // Both an empty amount and the placeholder label are rejected.
                if (TextUtils.isEmpty(getMoney())||"其他".equals(getMoney())) {
                    ToastUitl.showShort("请选择充值金额");
                }else if (TextUtils.isEmpty(payType)){
                    ToastUitl.showShort("请选择支付方式");
                }else if ("20".equals(payType)&&!wxapi.isWXAppInstalled()) {
                    ToastUitl.showShort(ChargeActivity.this.getString(R.string.wx_not_install));
                }else {
                    // The dialog is created before the request so that the charge and pay
                    // callbacks, which use rewardDialog directly, find it set.
                    showReward();
                    charge();
                }
                break;
        }
    }

    private String getMoney() {
        // Returns the selected item's amount as a string: a configured value for a checkbox, or
        // the typed text for the custom box, which may be empty while editing. The adapter must
        // already be built by initView.
        return multiItemRecycleViewAdapter.get(moneyPrePosition).getMoney();
    }

    //充值
    private void charge() {
        // The body is JSON with type set to payType, money set to the amount string, and apptype
        // fixed at "50". For example, Alipay with a custom 25 sends type "10", money "25", apptype
        // "50".
        Map<String, Object> map = new HashMap<>();
        map.put("type", payType);
        map.put("money", getMoney());
        map.put("apptype", "50");

        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // The dialog's retry button also calls this method, so each call reads payType and the
        // selected amount again.
        Api.getDefault(1000)
                .charge(body)
                .compose(RxSchedulers.<BaseRespose<RewardOrderInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<RewardOrderInfo>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<RewardOrderInfo> respose) {
                        // Types "10" and "20" pass the returned order to the platform flow in pay.
                        // Type "30" counts the charge as done and shows success right away.
                        switch (payType) {
                            case "10"://支付宝
                            case "20"://微信
                                pay(respose);
                                break;
                            case "30":
                                ToastUitl.showShort(getString(R.string.pay_success));
                                rewardDialog.setMode(2);
                                break;
                        }
                    }

                    @Override protected void _onError(String message) {
                        super._onError(message);
                        // After the base handler reports the error, any request failure puts the
                        // dialog in failure mode 3, the same mode the pay callbacks use.
                        rewardDialog.setMode(3);
                    }
                });
    }

    //支付宝  微信
    private void pay(BaseRespose<RewardOrderInfo> respose){
        // A new listener is set on each pay call, so it sees the current rewardDialog and payType.
        PayManager payManager=PayManager.getInstance(this);
        payManager.setOnPayListener(new OnPayListener() {
            @Override public void onPaySuccess(String type) {
                // charge_success and charge_error are posted for other subscribers whatever the
                // type; this screen itself listens only for pay_success and pay_error.
                mRxManager.post("charge_success",new PayEven());
                switch (type) {
                    case "10":
                        ToastUitl.showShort(getString(R.string.pay_success));
                        rewardDialog.setMode(2);
                        break;
                    // For type "20" this listener leaves the dialog as it is, so for that flow the
                    // dialog changes only through the pay_success and pay_error events handled in
                    // onMsg.
                    case "20":
                        break;
                    case "30":
                        ToastUitl.showShort(getString(R.string.pay_success));
                        rewardDialog.setMode(2);
                        break;
                }
            }
            @Override public void onPayFail(String type) {
                mRxManager.post("charge_error",new PayEven());
                switch (type) {
                    case "10":
                        ToastUitl.showShort(getString(R.string.pay_fail));
                        rewardDialog.setMode(3);
                        break;
                    case "20":
                        break;
                    case "30":
                        ToastUitl.showShort(getString(R.string.pay_fail));
                        rewardDialog.setMode(3);
                        break;
                }
            }
        });


        // The platform flow is chosen from the current payType, and the server's order data is
        // passed to it unchanged.
        switch (payType) {
            case "10"://支付宝
                payManager.AliPay(respose.getData());
                break;
            case "20"://微信
                payManager.WXpay(respose.getData());
                break;
            case "30":
                break;
        }
    }

    private void showReward(){
        rewardDialog= new RewardDialog(mContext,22);
        // The success text is fixed from the amount at tap time. An amount of 30 gives "成功充值了30元".
        rewardDialog.setPaySuccessMsg(new Spanny("成功充值了" + getMoney() + "元"));
        rewardDialog.setRewardClickListener(new OnRewardClickListener() {
            @Override public void OnReward(View view) {

            }

            @Override
            public void OnPay(View view, String tag, int payMode) {

            }

            @Override public void onClose(View view,int payMode) {
                // Closing after success (mode 2) also finishes this screen. In any other mode only
                // the dialog closes, so the user stays and can pay again.
                if (payMode==2) {
                    rewardDialog.dismiss();
                    ChargeActivity.this.finish();
                }else {
                    rewardDialog.dismiss();
                }
            }

            @Override
            public void onRePay(View view) {
                // Retry switches the dialog to mode 4 and resends the charge with the same amount
                // and pay type.
                rewardDialog.setMode(4);
                charge();
            }

            @Override
            public void onRewardNumClick(View view) {

            }
        });
        rewardDialog.show();
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, ChargeActivity.class);
    }

}
