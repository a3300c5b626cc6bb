/*
 * Registration screen that collects a name, school name, phone number, SMS code and a password
 * typed twice, requests an SMS code for the phone, and posts the registration as JSON. The phone
 * field's text watcher and a 60-second countdown timer share isOnTick to decide whether the code
 * button can be tapped and which background it shows. Clicks on the code button and the submit
 * button both reach onClick, which validates input and checks the network before calling the Api
 * service. Both response callbacks stop the progress dialog. The back arrow, the back key and a
 * successful registration all leave through close, which returns a boolean result to the caller.
 */
package net.ixrito.wkzjapp.ui.account.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.RegisterInfo;
import net.ixrito.wkzjapp.utils.CountDownTimer;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {

    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;

    @Bind(R.id.username)
    AutoCompleteTextView usernameTxt;
    @Bind(R.id.schname)
    AutoCompleteTextView schnameTxt;
    @Bind(R.id.usertitle)
    AutoCompleteTextView usertitleTxt;
    @Bind(R.id.action_smscode)
    TextView action_smscode;
    @Bind(R.id.password)
    EditText pwdTxt;
    @Bind(R.id.password2)
    EditText pwdTxt2;
    @Bind(R.id.smscode)
    EditText smsCode;
    @Bind(R.id.btn_submit)
    Button submitBtn;
    /**
     * Created in initView, started only after the server confirms an SMS code was sent, and
     * cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * True while the countdown is running, so the phone watcher does not re-enable the code button
     * partway through the count.
     */
    private boolean isOnTick = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_register;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(R.string.register_title);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(false);
            }
        });
        setTelePhoneNumListener();

        // Runs for 60000 ms and ticks every 1000 ms. Each tick shows the tick value divided by
        // 1000 in integer math, so 42500 is shown as 42 followed by the retry text.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                // Clicks come back whatever the phone length is. Only the background depends on
                // whether the phone field holds exactly 11 characters.
                action_smscode.setClickable(true);
                if (usertitleTxt.getText().length() == 11) {
                    action_smscode.setText("获取验证码");
                    action_smscode.setBackgroundResource(R.drawable.shape_sms_code);
                } else {
                    action_smscode.setText("获取验证码");
                    action_smscode.setBackgroundResource(R.drawable.radius_gray);
                }
                // Cleared last, so the text watcher can toggle the button again from now on.
                isOnTick = false;
            }

            @Override
            public void onTick(long nowTime) {
                action_smscode.setText(SpannableStringUtils.getBuilder(nowTime / 1000 + "")
                        .setForegroundColor(getResources().getColor(R.color.white))
                        .append("秒后点击重试").create());
                isOnTick = true;
            }
        };
    }

    private void setTelePhoneNumListener() {
        usertitleTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Exactly 11 characters enables the button and greys nothing; any other length
                // greys it out and disables it. During a countdown, reaching 11 characters leaves
                // the button alone, but a different length still disables it.
                if (charSequence.length() == 11) {
                    if (!isOnTick) {
                        action_smscode.setBackgroundResource(R.drawable.shape_sms_code);
                        action_smscode.setClickable(true);
                    }
                } else {
                    action_smscode.setBackgroundResource(R.drawable.radius_gray);
                    action_smscode.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.btn_submit, R.id.action_smscode})
    public void onClick(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.action_smscode://获取验证码
                smscodeRequest();
                break;
            case R.id.btn_submit://注册
                registerRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Reads all six fields trimmed. Any empty field stops here with one generic toast. The
     * passwords are compared next, and the network is checked only after both checks pass.
     */
    private void registerRequest() {
        String tempName = usernameTxt.getText().toString().trim();
        String tempSchname = schnameTxt.getText().toString().trim();
        String tempUsername = usertitleTxt.getText().toString().trim();
        String tempSmscode = smsCode.getText().toString().trim();
        String tempPwd = pwdTxt.getText().toString().trim();
        String tempPwd2 = pwdTxt2.getText().toString().trim();
        if (TextUtils.isEmpty(tempName) || TextUtils.isEmpty(tempSchname) || TextUtils.isEmpty(tempUsername) || TextUtils.isEmpty(tempSmscode) || TextUtils.isEmpty(tempPwd) ||
                TextUtils.isEmpty(tempPwd2)) {
            showShortToast(R.string.error_field_required);
            return;
        }
        if (!tempPwd.equals(tempPwd2)) {
            showShortToast(R.string.error_password_confirm);
        } else {
            if (NetWorkUtils.isNetConnected(getBaseContext())) {
                RegisterInfo registerInfo = new RegisterInfo();
                registerInfo.setUsername(tempName);
                registerInfo.setSchname(tempSchname);
                registerInfo.setPhone(tempUsername);
                registerInfo.setSmscode(tempSmscode);
                registerInfo.setPassword(tempPwd);
                registerInfo.setPassword2(tempPwd2);
                // The fixed usertype and regtype values go with every registration.
                registerInfo.setUsertype("50");
                registerInfo.setRegtype("64");
                Gson gson = new Gson();
                // The JSON keys come from RegisterInfo's fields, so the body sent to register
                // follows that bean's shape.
                String postInfoStr = gson.toJson(registerInfo);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
                doRegisterRequest(body);
            } else {
                showShortToast(R.string.no_net);
            }
        }
    }

    /**
     * Checks only that the phone is not empty. The 11-character rule applies only through whether
     * the button can be clicked.
     */
    private void smscodeRequest() {
        String tempUsername = usertitleTxt.getText().toString().trim();
        if (TextUtils.isEmpty(tempUsername)) {
            showShortToast(R.string.error_phone_required);
            return;
        }
        if (NetWorkUtils.isNetConnected(getBaseContext())) {
            // The sign value is the MD5 of the phone number prefixed with "wkzj_", and it is sent
            // together with the phone.
            String tempKey = Md5Security.getMD5("wkzj_" + tempUsername);
            doSmscodeRequest(tempUsername, tempKey);
        } else {
            showShortToast(R.string.no_net);
        }

    }

    private void doSmscodeRequest(String tempUsername, String tempKey) {
        // The progress dialog opened here is stopped in both _onNext and _onError, so every
        // response closes it.
        startProgressDialog(getString(R.string.action_smscode_loading));
        Map<String, Object> params = new HashMap<>();
        params.put("phone",tempUsername);
        params.put("sign",tempKey);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        Api.getDefault(1000).smscode(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        stopProgressDialog();
                        // Code 1 means the code was sent: the button is disabled and greyed at
                        // once, then the countdown starts. Any other code shows the server's
                        // message and leaves the button as it was.
                        if (returnInfo.getCode() ==1) {
                            action_smscode.setClickable(false);
                            action_smscode.setBackgroundResource(R.drawable.radius_gray);
                            countDownTimer.start();
                        } else {
                            showShortToast(returnInfo.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.show(message,1000);
                    }
                });
    }

    private void doRegisterRequest(RequestBody body) {
        // Same request pattern as the SMS call. Code 1 shows a success toast and closes with
        // result true; any other code keeps the screen open with the server's message.
        startProgressDialog(getString(R.string.submit_loading));
        Api.getDefault(1000).register(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        stopProgressDialog();
                        if (returnInfo.getCode() == 1) {
                            showShortToast(R.string.register_success_sign_in);
                            close(true);
                        } else {
                            showShortToast(returnInfo.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.show(message,1000);
                    }
                });
    }
    /**
     * Sets result code 1001 with a boolean "result" extra, then finishes. Only a successful
     * registration passes true.
     */
    private void close(boolean result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(1001, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key here so the caller gets the result intent with false, instead of
        // the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            close(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers onDestroy running before initView has created the timer.
        // Cancelling stops the countdown once the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
