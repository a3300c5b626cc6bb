/*
 * Completes a registration for a phone number given by the launcher. The launcher can add an
 * openid, avatar and type from another sign-in, plus a pre-filled SMS code. On open, the send-code
 * button is disabled and a 60-second countdown starts at once. After that, the send button asks
 * `RegisteHelper` for a new code, and a successful reply restarts the countdown. The register
 * button checks five values, builds a `RegisterInfo` JSON body and hands it to the helper. On
 * success the helper's callback opens the account input screen with the phone. `onDestroy` cancels
 * the timer.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.RegisterInfo;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.account.helper.RegisteHelper;
import net.ixrito.wkzjapp.utils.CountDownTimer;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Explain(createtime = "18/10/8", creator = "devuser", desc = "注册")
public class RegisteActivity extends BaseActivity  {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.login_et_auth)
    EditText loginEtAuth;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.et_input_psd)
    EditText etInputPsd;
    @Bind(R.id.et_input_name)
    EditText etInputName;
    @Bind(R.id.et_input_school)
    EditText etInputSchool;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_login)
    TextView tvLogin;

    /**
     * Created in `initView` before its first start. It is restarted after each successful code
     * request and cancelled in `onDestroy`.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set true by each tick that finds the send button and back to false when the countdown
     * finishes.
     */
    private boolean isOnTick = false;
    /**
     * Runs the code and register requests. Its listener callbacks report back to this screen.
     */
    private RegisteHelper registeHelper;
    private String phone;
    /**
     * This field, `type` and `useravatar` are optional. They are copied into the registration only
     * when non-empty.
     */
    private String openid;
    private String type;
    /**
     * When present, it is put into the code field so the user need not type it.
     */
    private String smsCode;
    private String useravatar;

    /**
     * The keys must match those read in `initView`. Here `type` is a String, unlike the int type
     * used by the merge screen.
     */
    public static Intent getLaunchIntent(Context context, String phone, String openid, String useravatar, String type, String smsCode) {
        Intent intent = new Intent(context, RegisteActivity.class);
        intent.putExtra("mobile", phone);
        intent.putExtra("tag_item_id", openid);
        intent.putExtra("tag_user_avatar", useravatar);
        intent.putExtra("type", type);
        intent.putExtra("tag_string", smsCode);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_registe;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        phone = getIntent().getStringExtra("mobile");
        openid = getIntent().getStringExtra("tag_item_id");
        type = getIntent().getStringExtra("type");
        useravatar = getIntent().getStringExtra("tag_user_avatar");
        smsCode = getIntent().getStringExtra("tag_string");
        // The back arrow needs its listener here because it is not part of the `@OnClick` handler.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (!TextUtils.isEmpty(smsCode)) {
            loginEtAuth.setText(smsCode);
        }
        // Order matters here: the timer must exist before it is started. The button is disabled
        // first, so it cannot be tapped during the first 60 seconds.
        initDownTimer();
        disableCountDown();
        countDownTimer.start();
        // The helper is created after the timer but before any click can reach `smscodeRequest` or
        // `registerRequest`, both of which use it.
        initRegisteHelper();
    }

    private void initRegisteHelper() {
        registeHelper = new RegisteHelper(this);
        registeHelper.setOnRegisteSuccessListener(new RegisteHelper.OnRegisteSuccessListener() {
            // The phone is passed on so the account input screen can pre-fill it.
            // `stopProgressDialog` closes the dialog opened in `doRegisterRequest`.
            @Override
            public void onRegisteSuccess(LoginInfo loginInfo) {
                stopProgressDialog();
                JumpManager.getInstance().toAccountInput(RegisteActivity.this,phone);
            }

            @Override
            public void onSmscodeSuccess(BaseRespose returnInfo) {
                stopProgressDialog();
                // A code of 1 counts as success and restarts the countdown. Any other code only
                // shows the server's message, and the button keeps its current state.
                if (returnInfo.getCode() == 1) {
                    disableCountDown();
                    countDownTimer.start();
                } else {
                    showShortToast(returnInfo.getMsg());
                }
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }


    @OnClick({R.id.tv_login, R.id.tv_send, R.id.tv_register})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_login:
                // An empty phone is passed, so the account input screen opens without a pre-filled
                // number.
                JumpManager.getInstance().toAccountInput(RegisteActivity.this,"");
                break;
            case R.id.tv_send:
                smscodeRequest();
                break;
            case R.id.tv_register:
                registerRequest();
                break;
        }
    }

    /**
     * Each value is trimmed first, so a field holding only spaces counts as empty.
     */
    private void registerRequest() {
        String auth = loginEtAuth.getText().toString().trim();
        String psd = etInputPsd.getText().toString().trim();
        String tame = etInputName.getText().toString().trim();
        String schoolName = etInputSchool.getText().toString().trim();
        // The checks run in a fixed order: phone, code, password, name, school. Only the first
        // empty one is reported. For example, with the code and the name both empty, only the
        // missing-code message appears.
        if (TextUtils.isEmpty(auth) || TextUtils.isEmpty(psd) || TextUtils.isEmpty(tame) || TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(phone)) {
            if (TextUtils.isEmpty(phone)) {
                showShortToast(R.string.error_phone_required);
            } else if (TextUtils.isEmpty(auth)) {
                showShortToast(R.string.sms_code_cant_be_null);
            } else if (TextUtils.isEmpty(psd)) {
                showShortToast(R.string.error_password_ep);
            } else if (TextUtils.isEmpty(tame)) {
                showShortToast(R.string.name_cant_be_null);
            } else if (TextUtils.isEmpty(schoolName)) {
                showShortToast(R.string.error_school_name);
            }
            return;
        }
        // Without a network connection only a toast is shown, and no body is built.
        if (NetWorkUtils.isNetConnected(getBaseContext())) {
            RegisterInfo registerInfo = new RegisterInfo();
            registerInfo.setPhone(phone);
            registerInfo.setSmscode(auth);
            registerInfo.setPassword(psd);
            registerInfo.setUsername(tame);
            if (!TextUtils.isEmpty(openid)) {
                registerInfo.setOpenid(openid);
            }
            if (!TextUtils.isEmpty(type)) {
                registerInfo.setType(type);
            }
            if (!TextUtils.isEmpty(useravatar)) {
                registerInfo.setUseravatar(useravatar);
            }
            registerInfo.setSchname(schoolName);
            // These fixed usertype and regtype values are sent with every registration from this
            // screen.
            registerInfo.setUsertype("50");
            registerInfo.setRegtype("64");
            Gson gson = new Gson();
            String postInfoStr = gson.toJson(registerInfo);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
            doRegisterRequest(body);
        } else {
            showShortToast(R.string.no_net);
        }
    }

    /**
     * Opens the progress dialog before handing the body to the helper. The dialog is closed in
     * `onRegisteSuccess`.
     */
    private void doRegisterRequest(RequestBody registerInfoStr) {
        startProgressDialog(getString(R.string.submit_loading));
        registeHelper.doRegisterRequest(registerInfoStr);
    }

    /**
     * Needs only the phone from the intent; the form fields are not read.
     */
    private void smscodeRequest() {
        if (TextUtils.isEmpty(phone)) {
            showShortToast(R.string.error_phone_required);
            return;
        }
        if (NetWorkUtils.isNetConnected(getBaseContext())) {
            // The request key is the MD5 digest of the prefix "wkzj_" joined to the phone. For
            // example, phone 13800000000 gives the digest of "wkzj_13800000000".
            String temKey = "wkzj_" + phone;
            String key = Md5Security.getMD5(temKey);
            registeHelper.doSmscodeRequest(phone,key);
        } else {
            showShortToast(R.string.no_net);
        }
    }

    /**
     * 创建发送验证码按钮的倒计时
     */
    private void initDownTimer() {
        // The countdown lasts 60000 ms and ticks every 1000 ms. Each tick shows the whole seconds
        // left, in white, followed by the retry text. For example, l = 45000 shows "45".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // The guard skips ticks that arrive after `unbind` has nulled the button.
                if (tvSend != null) {
                    tvSend.setText(SpannableStringUtils.getBuilder("" + (l / 1000))
                            .setForegroundColor(getResources().getColor(R.color.white))
                            .append(getString(R.string.after_second_retry)).create());
                    isOnTick = true;
                }
            }

            @Override
            public void onFinish() {
                // Puts back the resend text, the enabled background and the clickable state.
                enableCountDown(getString(R.string.resend));
                isOnTick = false;
            }
        };
    }

    /**
     * 倒计时开始时禁用按钮
     */
    private void disableCountDown() {
        // Only `setClickable(false)` blocks taps. The gray background is the visual cue.
        tvSend.setClickable(false);
        tvSend.setBackgroundResource(R.drawable.radius_gray);
    }

    /**
     * 倒计时结束后启用按钮
     */
    private void enableCountDown(String desc) {
        tvSend.setClickable(true);
        tvSend.setText(desc);
        tvSend.setBackgroundResource(R.drawable.account_button_enable);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from reaching the destroyed activity. The null check covers a
        // teardown before `initView` created the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
