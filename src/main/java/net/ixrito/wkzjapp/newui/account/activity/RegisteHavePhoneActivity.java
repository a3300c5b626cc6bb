/*
 * First registration step: the user enters a phone number, requests an SMS code, then types the
 * code and a password. These values are handed on to the name-registration screen rather than sent
 * from here. Typing exactly 11 characters enables the send view unless a countdown is running. A
 * successful code request greys that view and starts a 60-second countdown; each tick shows the
 * remaining seconds, and the finish re-enables the view with resend text. The timer and the phone
 * TextWatcher share isOnTick, and onDestroy cancels the timer.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.annotation.annotation.Explain;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.account.helper.RegisteHelper;
import net.ixrito.wkzjapp.utils.CountDownTimer;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

@Explain(createtime = "18/10/8",creator = "developer",desc ="没名字的注册(登录时手动判断有没有注册自动跳到注册)")
public class RegisteHavePhoneActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.login_et_phone)
    EditText loginEtPhone;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.et_input_auth)
    EditText etInputAuth;
    @Bind(R.id.et_input_psd)
    EditText etInputPsd;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_login)
    TextView tvLogin;

    private CountDownTimer countDownTimer;
    private RegisteHelper registeHelper;
    /**
     * True from the first tick that updates the label until onFinish. While it is true, reaching
     * 11 characters does not restore the get-code text and enabled state.
     */
    private boolean isOnTick=false;

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, RegisteHavePhoneActivity.class);

        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return  R.color.white;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_registe_phone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {


        // The timer must exist before the helper can report SMS success, because that callback
        // calls countDownTimer.start().
        initDownTimer();
        setTelePhoneNumListener();
        initRegisteHelper();
    }

    private void initRegisteHelper() {
        registeHelper = new RegisteHelper(this);
        registeHelper.setOnRegisteSuccessListener(new RegisteHelper.OnRegisteSuccessListener() {
            @Override
            public void onRegisteSuccess(LoginInfo loginInfo) {
                stopProgressDialog();
            }

            @Override
            public void onSmscodeSuccess(BaseRespose returnInfo) {
                stopProgressDialog();
                // A code of 1 counts as success: the send view is disabled and the countdown
                // starts. Any other code shows the server message and leaves the view unchanged.
                if (returnInfo.getCode() == 1) {
                    disableCountDown();
                    countDownTimer.start();
                } else {
                    showShortToast(returnInfo.getMsg());
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_login, R.id.tv_send, R.id.tv_register})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                // An empty string is passed as the phone here, whereas the name screen's success
                // path passes the entered number.
                JumpManager.getInstance().toAccountInput(this,"");
                break;
            case R.id.tv_send:
                //发送验证码
                smscodeRequest();
                break;
            case R.id.tv_register:
                //注册
                nextRegister();
                break;
        }
    }

    private void nextRegister() {
        String phone = loginEtPhone.getText().toString().trim();
        String authCode = etInputAuth.getText().toString().trim();
        String psd=etInputPsd.getText().toString().trim();
        // Checks run in order (phone, code, password) and only the first failure is shown. No
        // server call happens here; the trimmed values go to toRegisteHaveName.
        if (TextUtils.isEmpty(phone)) {
            showShortToast(R.string.error_phone_required);

        } else if (TextUtils.isEmpty(authCode)) {

            showShortToast(R.string.sms_code_cant_be_null);
        }  else if (TextUtils.isEmpty(psd)) {
            showShortToast(R.string.error_password_ep);
        } else {
            JumpManager.getInstance().toRegisteHaveName(this,phone,authCode,psd);
        }
    }




    private void smscodeRequest() {
        String tempUsername = loginEtPhone.getText().toString().trim();
        // An empty phone shows error_phone_required and a missing connection shows no_net. Neither
        // case starts a request or the countdown.
        if (!TextUtils.isEmpty(tempUsername)) {
            if (NetWorkUtils.isNetConnected(this.getBaseContext())) {
                // The key is the MD5 of a fixed prefix joined to the trimmed phone. It is built
                // from the same value sent as the user name, so the two always match.
                String tempKey = Md5Security.getMD5("wkzj_" + tempUsername);
                registeHelper.doSmscodeRequest(tempUsername, tempKey);
            } else {
                showShortToast(R.string.no_net);
            }
        } else {
            showShortToast(R.string.error_phone_required);
        }
    }


    private void initDownTimer() {

        // 60 000 ms in total with a tick every 1 000 ms. Each tick shows millisUntilFinished
        // divided by 1000 using integer division, so 42 500 ms displays 42.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                enableCountDown(getString(R.string.resend));
                isOnTick=false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // When tvSend is null the tick does nothing, and isOnTick is left unchanged as
                // well.
                if (tvSend != null) {
                    tvSend.setText(SpannableStringUtils.getBuilder((millisUntilFinished / 1000) + "")
                            .setForegroundColor(getResources().getColor(R.color.white))
                            .append(getString(R.string.after_second_retry))
                            .create());
                    isOnTick=true;
                }
            }
        };

    }

    private void disableCountDown() {
        if (tvSend != null) {
            // Only clickability and background change here; the text is kept, so the countdown
            // ticks remain visible.
            tvSend.setClickable(false);
            tvSend.setBackgroundResource(R.drawable.radius_gray);
        }
    }

    private void enableCountDown(String desc) {
        if (tvSend != null) {
            tvSend.setClickable(true);
            tvSend.setText(desc);
            tvSend.setBackgroundResource(R.drawable.account_button_enable);

        }
    }



    private void setTelePhoneNumListener() {
        loginEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length counts untrimmed characters, so spaces count too. At exactly 11 the
                // view is enabled unless a countdown is running. Any other length disables it,
                // even mid-countdown, while the ticks keep rewriting its text.
                if (s.length() == 11) {
                    if(!isOnTick)
                    enableCountDown(getString(R.string.get_verify_code));
                } else {
                    disableCountDown();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and onFinish from touching the views after the activity
        // is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
