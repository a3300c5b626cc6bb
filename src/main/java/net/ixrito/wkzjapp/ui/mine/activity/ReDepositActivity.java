/*
 * Runs a deposit screen. It shows the account balance, lets the user pick a fixed amount of 100,
 * 200 or 300 that the balance covers, and lets them pick a saved Alipay or WeChat account as type
 * "10" or "20". initView reads a DepositInfo from the intent, subscribes to account-change and
 * phone-bind events, renders both account rows, then renders the balance and amount buttons.
 * Pressing deposit checks balance, amount, account and bound phone in that order. It then opens a
 * code dialog whose confirm posts smscode, type and money as JSON. On success it opens the bill
 * detail screen and finishes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.Md5Security;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.BillInfo;
import net.ixrito.wkzjapp.bean.DepositInfo;
import net.ixrito.wkzjapp.bean.event.DepositAccountEven;
import net.ixrito.wkzjapp.widegt.code.CountDownView;
import net.ixrito.wkzjapp.widegt.dialog.BindPhoneNumDialogFragment;
import net.ixrito.wkzjapp.widegt.dialog.IBindPhoneNumClick;
import net.ixrito.wkzjapp.widegt.dialog.IVerifyClickListener;
import net.ixrito.wkzjapp.widegt.dialog.VerifyCodeDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ReDepositActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_wx)
    AppCompatTextView tv_wx;
    @Bind(R.id.tv_alipay)
    AppCompatTextView tv_alipay;
    @Bind(R.id.tv_balance)
    AppCompatTextView tv_balance;
    @Bind(R.id.cb_wx)
    CheckBox cb_wx;
    @Bind(R.id.cb_alipay)
    CheckBox cb_alipay;
    /**
     * Shared state read by every render and request method and updated by the event handlers. It
     * must be non-null before initView's other steps run.
     */
    private DepositInfo depositInfo;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.rb_one)
    RadioButton rb_one;
    @Bind(R.id.rb_two)
    RadioButton rb_two;
    @Bind(R.id.rb_three)
    RadioButton rb_three;
    /**
     * Holds "10" for Alipay or "20" for WeChat, or stays empty while neither account is selected.
     * It is sent as the request's type.
     */
    private String type = "";
    /**
     * Set only when an amount button becomes checked, and never reset when one is unchecked. 0
     * means no amount was picked, which click rejects.
     */
    private double money = 0;
    /**
     * A new dialog is built on each showVerifyDialog call. The deposit success path dismisses
     * whichever one was built last.
     */
    private VerifyCodeDialog verifyCodeDialog;
    /**
     * Created in showBindDialog. The bind-phone event handler dereferences it, so that event must
     * arrive only after showBindDialog has run.
     */
    private BindPhoneNumDialogFragment bindPhoneNumDialogFragment;
    @Bind(R.id.fl_alipay)
    FrameLayout fl_alipay;
    @Bind(R.id.fl_wx)
    FrameLayout fl_wx;
    @Bind(R.id.rl_wx)
    RelativeLayout rl_wx;
    @Bind(R.id.rl_alipay)
    RelativeLayout rl_alipay;
    @Bind(R.id.iv_wx_add)
    ImageView iv_wx_add;
    @Bind(R.id.iv_alipay_add)
    ImageView iv_alipay_add;

    @Override
    public int getLayoutId() {
        return R.layout.act_re_deposit;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // depositInfo is read first because every later step uses it. showChooseType runs before
        // showInfo, so type already reflects the available accounts by the time showInfo tests it.
        depositInfo = getIntent().getParcelableExtra("depositinfo");

        onMsg();
        initHeader();
        showChooseType();
        showInfo();

    }

    private void onMsg() {
        mRxManager.on("modify_deposit_account_sunccess", new Action1<DepositAccountEven>() {
            @Override
            public void call(DepositAccountEven depositAccountEven) {
                // Only the codes "10" (Alipay) and "20" (WeChat) are handled; any other type is
                // ignored.
                switch (depositAccountEven.getType()){
                    case "10":
                        depositInfo.setAlipay(depositAccountEven.getDepositTypeInfo());
                     // Re-renders the Alipay row with the new account. Because that account is now
                     // non-empty, showAliPay also selects Alipay.
                     showAliPay();
                        break;
                    case "20":
                        depositInfo.setWechat(depositAccountEven.getDepositTypeInfo());
                      // Re-renders the WeChat row. showWX selects WeChat only when Alipay has no
                      // account.
                      showWX();
                        break;
                }

            }
        });
        mRxManager.on("rx_security_setting_bind_phone", new Action1<String>() {
            @Override
            public void call(String phoneNum) {
                // Stores the newly bound phone so that the dialog and later code requests use it.
                // The flow then goes straight to the code dialog with false.
                depositInfo.setPhone(phoneNum);
                bindPhoneNumDialogFragment.dismissAllowingStateLoss();
                showVerifyDialog(false);

            }
        });
    }

    private void showInfo() {
        Spanny spanny = new Spanny(getResources().getString(R.string.account_balance) + ":  ");
        // The balance string gets a ¥ prefix and is drawn in red at 1.2 times the size of the
        // label.
        spanny.append("¥" + depositInfo.getBalance(), new ForegroundColorSpan(getResources().getColor(R.color.reward_red))
                , new RelativeSizeSpan(1.2f));
        tv_balance.setText(spanny);

        // type is empty here only when showChooseType selected nothing, which happens when both
        // account strings are null or empty.
        if (TextUtils.isEmpty(type)){
            // Runs only when at least one account string is non-null, i.e. an empty string rather
            // than null.
            if (!(depositInfo.getAlipay().getAccount()==null&&depositInfo.getWechat().getAccount()==null)) {
            if (depositInfo.getWechat().getAccount()!=null&&depositInfo.getAlipay()==null) {
                cb_wx.setChecked(true);
                type = "20";
            } else {
                cb_alipay.setChecked(true);
                type = "10";
            }
                //当微信账号不为空并且支付宝账号信息为空时，默认选择微信
            }

        }else {
            switch (type){
                case "10":
                cb_alipay.setChecked(true);
                    break;
                case "20":
                    cb_wx.setChecked(true);
                    break;
                default:  // 如果不清楚,暂时选择支付宝
                    cb_alipay.setChecked(true);

            }
        }
        // The balance is parsed from a string; a non-numeric value makes Double.valueOf throw
        // NumberFormatException.
        Double balance = Double.valueOf(depositInfo.getBalance());
        // Each amount is enabled only when the balance covers it. For example, a balance of 250
        // enables 100 and 200 and grays out 300.
        if (balance >= 100) {
            rb_one.setClickable(true);
            rb_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the checked transition sets money, so money keeps the last amount that
                    // was checked.
                    if (isChecked) {

                        money = 100;
                    }
                }
            });
        } else {
            rb_one.setTextColor(getResources().getColor(R.color.common_gray));
            // For an amount the balance can't cover, no check listener is attached. Each tap
            // undoes the check and shows the shortage message, so money is never set to that
            // amount.
            rb_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rb_one.setChecked(false);
                    ToastUitl.showShort(getString(R.string.balance_is_not_enough));
                }
            });

        }

        if (balance >= 200) {
            rb_two.setClickable(true);
            rb_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        money = 200;
                    }

                }
            });
        } else {
            rb_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rb_two.setChecked(false);
                    ToastUitl.showShort(getString(R.string.balance_is_not_enough));
                }
            });
            rb_two.setTextColor(getResources().getColor(R.color.common_gray));

        }

        if (balance >= 300) {
            rb_three.setClickable(true);
            rb_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        money = 300;
                    }

                }
            });
        } else {
            rb_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rb_three.setChecked(false);
                    ToastUitl.showShort(getString(R.string.balance_is_not_enough));
                }
            });
            rb_three.setTextColor(getResources().getColor(R.color.common_gray));
        }


    }

    /**
     * WeChat is rendered first and Alipay second. When both accounts exist, chooseAliPay runs last
     * and Alipay ends up selected.
     */
    private void showChooseType() {
        showWX();
        showAliPay();
    }

    private void showAliPay() {
        final boolean aliEmpty = TextUtils.isEmpty(depositInfo.getAlipay().getAccount());
        final boolean wxEmpty = TextUtils.isEmpty(depositInfo.getWechat().getAccount());
        if (aliEmpty) {
            Spanny spanny = new Spanny(getResources().getString(R.string.alipay));
            spanny.append(" (未添加)", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)));
            tv_alipay.setText(spanny);
        }else {
            tv_alipay.setText(getResources().getString(R.string.alipay));

        }
        // The checkbox and the add icon always take opposite visibility: the checkbox shows when
        // an account exists, the icon when none does.
        cb_alipay.setVisibility(aliEmpty? View.GONE:View.VISIBLE);
        iv_alipay_add.setVisibility(aliEmpty?View.VISIBLE:View.GONE);
        // aliEmpty is captured when the row is rendered. After an account changes, the row must be
        // rendered again (as the event handler does) for taps to pick the right mode.
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aliEmpty) {
                    goToAccountModify("10", true);
                } else {
                    goToAccountModify("10", false);
                }


            }
        });
        // The checkbox click listener is attached only when an account exists, since the checkbox
        // is hidden otherwise.
        if (!aliEmpty) {
            cb_alipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseAliPay();

                }
            });
        }

        // Selects Alipay whenever it has an account, overriding a WeChat selection made earlier.
        if (!aliEmpty) {
            chooseAliPay();
        }
    }

    /**
     * The two checkboxes don't exclude each other on their own, so choosing one clears the other
     * by hand.
     */
    private void chooseAliPay() {
        type = "10";
        cb_alipay.setChecked(true);
        if (cb_wx.isChecked()) {
            cb_wx.setChecked(false);
        }
    }

    private void showWX() {

        final boolean aliEmpty = TextUtils.isEmpty(depositInfo.getAlipay().getAccount());
        final boolean wxEmpty = TextUtils.isEmpty(depositInfo.getWechat().getAccount());
        if (wxEmpty) {
            Spanny spanny = new Spanny(getResources().getString(R.string.wx));
            spanny.append(" (未添加)", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)));
            tv_wx.setText(spanny);
        } else {
            tv_wx.setText(getResources().getString(R.string.wx));

        }
        cb_wx.setVisibility(wxEmpty?View.GONE:View.VISIBLE);
        iv_wx_add.setVisibility(wxEmpty?View.VISIBLE:View.GONE);
        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxEmpty) {
                    goToAccountModify("20", true);
                } else {
                    goToAccountModify("20", false);
                }

            }
        });
        if (!wxEmpty) {

            cb_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseWxPay();


                }
            });
        }
        // WeChat is auto-selected only when Alipay is missing, so Alipay takes precedence when
        // both exist.
        if (aliEmpty &&!wxEmpty) {
            chooseWxPay();
        }

    }

    private void chooseWxPay() {
        type = "20";
        cb_wx.setChecked(true);
        if (cb_alipay.isChecked()) {
            cb_alipay.setChecked(false);
        }
    }

    /**
     * The type parameter shadows the field of the same name. Add mode sends only the type, while
     * modify mode also passes the current depositInfo.
     */
    private void goToAccountModify(String type, boolean showAdd) {  //选择跳转到哪个界面
        if (showAdd){
            Intent intent = new Intent(this, AddDepositAccountActivity.class);
            intent.putExtra("type",type);
            intent.putExtra("modify_type","add");
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, AddDepositAccountActivity.class);
            intent.putExtra("type",type);
            intent.putExtra("modify_type","modify");
            intent.putExtra("depositinfo",depositInfo);
            startActivity(intent);
        }
    }

    @OnClick({R.id.tv_deposit})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_deposit:
                // The checks run in order and the first failure stops the flow. For example, a
                // balance of 80 stops here, and a balance of 150 with no amount picked stops at
                // the money check.
                if (Double.valueOf(depositInfo.getBalance()) < 100) {
                    ToastUitl.showShort(getString(R.string.balance_is_not_enough));
                    break;
                }
                if (money == 0) {
                    ToastUitl.showShort(getString(R.string.choose_deposit_num));
                    break;
                }
                if (TextUtils.isEmpty(type)) {
                    ToastUitl.showShort(getString(R.string.choose_deposit_type));
                    break;
                }
                // Without a phone, the bind dialog is shown instead. The flow resumes when the
                // "rx_security_setting_bind_phone" event arrives.
                if (TextUtils.isEmpty(depositInfo.getPhone())) {
                    showBindDialog();
                    break;
                }
                KLog.i("wkzjapp.teacher", "" + type);
                KLog.i("wkzjapp.teacher", "" + money);
                showVerifyDialog(true);

                break;
        }
    }

    private void showVerifyDialog(boolean isSmsCode) {
        // The dialog shows the formatted amount from getMoney together with the bound phone.
        verifyCodeDialog = new VerifyCodeDialog(this, "" + getMoney(), depositInfo.getPhone());
        verifyCodeDialog.setiVerifyClickListener(new IVerifyClickListener() {
            @Override
            public void onGetCode(View v, CountDownView countDownView) {
                // A request for a code calls getSmsCode, which starts the dialog's countdown only
                // after the server replies.
                getSmsCode(countDownView);
            }

            @Override
            public void onConfirm(View v, CountDownView countDownView, AppCompatEditText et_code) {
                // The entered code is trimmed before being sent. Confirming sends the request
                // again on each press.
                deposit(et_code.getText().toString().trim());
            }

            @Override
            public void onClose(View v) {
                verifyCodeDialog.dismiss();
            }
        });
        // true comes from the deposit button and false from the phone-bind event. Each maps to a
        // different dialog state.
        if (isSmsCode){
            verifyCodeDialog.setShowState();
        }else {
            verifyCodeDialog.setHideState();
        }
        verifyCodeDialog.show();
    }

    private String getMoney() { // 显示的金额 5.00 显示 5 ,其他的 显示5.50  这样
         // Whole amounts drop the decimal part. For example, 200.0 gives round 200, difference 0,
         // result "200", while 5.5 gives round 6, difference -0.5, result "5.5".
         if (Math.round(money) - money == 0){
             return String.valueOf((long) (money));
         }else {
             return String.valueOf(money);
         }
    }

    private void deposit(String smsCode) {
        Map<String, Object> params = new HashMap<>();
        // A null or empty code is sent as an empty string.
        params.put("smscode", TextUtils.isEmpty(smsCode) ? "" : smsCode);
        params.put("type", type);
        // money is a double, so Gson writes an amount of 200 as 200.0.
        params.put("money", money);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).deposit(body)
                .compose(RxSchedulers.<BaseRespose<BillInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<BillInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<BillInfo> t) {
                        // On success this opens the detail screen with the returned bill, posts
                        // "deposit_success", dismisses the code dialog, and then finishes this
                        // screen.
                        Intent intent = new Intent(ReDepositActivity.this, DepositDetailActivity.class);
                        intent.putExtra("bill_info", t.getData());
                        startActivity(intent);
                        mRxManager.post("deposit_success","");
                        verifyCodeDialog.dismiss();
                        finish();
                    }
                });


    }

    private void getSmsCode(final CountDownView countDownView) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", depositInfo.getPhone());
        // The sign is the MD5 of a fixed prefix joined with the phone, so it must be computed from
        // the same phone that is sent.
        params.put("sign", Md5Security.getMD5("wkzj_" + depositInfo.getPhone()));
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).getDepositSmsCode(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose t) {
                        showShortToast(t.getMsg());
                        // The countdown may be null and is then skipped; the server message is
                        // still shown.
                        if (countDownView != null) {
                            countDownView.start();
                        }
                    }
                });
    }

    private void showBindDialog() {
        bindPhoneNumDialogFragment = new BindPhoneNumDialogFragment();
        // toBind opens BindPhoneActivity and leaves this dialog open. The later bind event
        // dismisses it, while cancel dismisses it directly.
        bindPhoneNumDialogFragment.setBindPhoneNumClick(new IBindPhoneNumClick() {
            @Override
            public void toBind(View view) {
                startActivity(BindPhoneActivity.class);
            }

            @Override
            public void cancel(View view) {
                bindPhoneNumDialogFragment.dismissAllowingStateLoss();
            }
        });
        bindPhoneNumDialogFragment.show(getSupportFragmentManager(), "bindPhoneNumDialogFragment");
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.deposit));
        // The back arrow only finishes this screen, without any check or confirmation.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
