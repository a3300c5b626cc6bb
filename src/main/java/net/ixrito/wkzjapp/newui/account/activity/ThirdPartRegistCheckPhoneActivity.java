/*
 * Lets a user signing in through a third-party account enter a phone number, request an SMS code,
 * and then either bind that account to the phone or move on to a registration screen. initView
 * reads openid, type and avatar from the launch Intent, builds the login helper and a 60-second
 * resend timer, and watches the phone field. A successful code request stores the server's check
 * result in thirdPartCheckPhone, greys out the send button and starts the timer. The register
 * button later branches on that stored result. A "login" event received through mRxManager closes
 * the screen.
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
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.ThirdPartCheckPhone;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.account.helper.LoginHelper;
import net.ixrito.wkzjapp.utils.CountDownTimer;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

import okhttp3.RequestBody;

import rx.functions.Action1;

@Explain(createtime = "18/10/15", creator = "Lumen", desc = "第三方注册获取验证码")
public class ThirdPartRegistCheckPhoneActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.login_et_phone)
    EditText loginEtPhone;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.login_et_auth)
    EditText loginEtAuth;
    /**
     * True from the first countdown tick until onFinish, so typing an 11-character number does not
     * re-enable the send button in the middle of a countdown.
     */
    private boolean isOnTick = false;
    private LoginHelper loginHelper;

    private String openid;
    private String useravatar;
    private String type;
    private CountDownTimer countDownTimer;
    /**
     * Stays null until a code request succeeds, and registerRequest treats null as no valid code
     * having been sent.
     */
    private ThirdPartCheckPhone thirdPartCheckPhone;

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_third_part_regist_check_phone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // getIntentData must run before any request, since both requests send openid and type.
        onMsg();
        getIntentData();
        initLoginHelper();
        initDownTimer();
        setTelePhoneNumListener();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // These keys must match the ones written by getLaunchIntent; a missing extra leaves the
        // field null.
        openid = intent.getStringExtra("tag_item_id");
        type = intent.getStringExtra("type");
        useravatar = intent.getStringExtra("tag_user_avatar");
    }

    /**
     * Builds the Intent whose extras getIntentData reads back: openid under "tag_item_id", avatar
     * under "tag_user_avatar" and type under "type".
     */
    public static Intent getLaunchIntent(Context context, String openid, String useravatar, String type) {
        Intent intent = new Intent(context, ThirdPartRegistCheckPhoneActivity.class);
        intent.putExtra("tag_item_id", openid);
        intent.putExtra("tag_user_avatar", useravatar);
        intent.putExtra("type", type);
        return intent;
    }

    private void onMsg() {
        // This also fires after bindPhoneService posts the same event, so a successful bind closes
        // this screen.
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    private void initLoginHelper() {
        loginHelper = new LoginHelper(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_send, R.id.tv_register})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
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
     * Phone and code are trimmed and checked for emptiness before the stored check result is
     * looked at.
     */
    private void registerRequest() {
        String phone = loginEtPhone.getText().toString().trim();
        String auth = loginEtAuth.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showShortToast(R.string.error_phone_required);
        } else if (TextUtils.isEmpty(auth)) {
            showShortToast(R.string.sms_code_cant_be_null);
        } else if (thirdPartCheckPhone == null) {
            // Reached when no code request has succeeded yet, so there is no stored check result
            // to branch on.
            showShortToast(R.string.sms_code_wrong);
        } else {
            // "10": bind the third-party account to this phone; "20": continue to registration
            switch (thirdPartCheckPhone.getType()) {
                case "10":
                    bindPhoneService(phone, auth);
                    break;
                case "20":
                    JumpManager.getInstance().toRegiste(this, phone, openid, useravatar, type, auth);
                    break;
                // Any other type value does nothing and shows no message.
                default:
                    break;
            }
        }
    }

    /**
     * Sends phone, code, openid and type as a JSON body. On success the returned LoginInfo goes to
     * LoginHelper and the "login" event is posted, which finishes this activity through onMsg.
     */
    private void bindPhoneService(String phone, String auth) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smscode", auth);
        params.put("openid", openid);
        params.put("type", type);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8")
                , postInfoStr);
        Api.getDefault(1000)
                .thirdpartybind(body)
                .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<LoginInfo> returnInfo) {
                        loginHelper.loginSuccess(returnInfo.getData());
                        mRxManager.post("login", true);
                        showShortToast(R.string.bind_success);
                    }
                });
    }

    private void smscodeRequest() {
        String tempUsername = loginEtPhone.getText().toString().trim();
        // The phone is only checked for being non-empty here; the 11-character rule applies only
        // to enabling the button.
        if (!TextUtils.isEmpty(tempUsername)) {
            if (NetWorkUtils.isNetConnected(getBaseContext())) {
                // request key derived from the phone number
                String tempKey = Md5Security.getMD5("wkzj_" + tempUsername);
                doSmscodeRequest(tempUsername, tempKey);
            } else {
                showShortToast(R.string.no_net);
            }
        } else {
            showShortToast(R.string.error_phone_required);
        }
    }

    private void doSmscodeRequest(String tempUsername, String tempKey) {

        Map<String, Object> params = new HashMap<>();
        params.put("phone", tempUsername);
        params.put("key", tempKey);
        params.put("openid", openid);
        params.put("type", type);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8")
                , postInfoStr);
        Api.getDefault(1000)
                .thridPartyPhoneCheck(body)
                .compose(RxSchedulers.<BaseRespose<ThirdPartCheckPhone>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ThirdPartCheckPhone>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<ThirdPartCheckPhone> returnInfo) {
                        // The result is stored first so the register button can branch on it; the
                        // button is then greyed out and the 60-second countdown begins.
                        thirdPartCheckPhone = returnInfo.getData();
                        disableCountDown();
                        countDownTimer.start();
                    }
                });
    }

    private void initDownTimer() {
        // Runs for 60 000 ms in 1 000 ms steps. onFinish restores the button with the resend text
        // and clears isOnTick.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                enableCountDown(getString(R.string.resend));
                isOnTick = false;
            }

            @Override
            public void onTick(long nowTime) {
                // tvSend is null after the view binder's unbind, so any late ticks are skipped.
                if (tvSend != null) {
                    // Shows the tick value in whole seconds followed by the retry text: a value of
                    // 42000 gives 42, because integer division drops the remainder.
                    tvSend.setText(SpannableStringUtils.getBuilder("" + nowTime / 1000).setForegroundColor(getResources().getColor(R.color.white)).append(getString(R.string.after_second_retry)).create());
                    isOnTick = true;
                }
            }
        };
    }

    /**
     * Only makes the button grey and unclickable and leaves its text alone, so the countdown text
     * stays visible.
     */
    private void disableCountDown() {
        tvSend.setClickable(false);
        tvSend.setBackgroundResource(R.drawable.radius_gray);
    }

    private void enableCountDown(String desc) {
        tvSend.setClickable(true);
        tvSend.setText(desc);
        tvSend.setBackgroundResource(R.drawable.account_button_enable);
    }

    private void setTelePhoneNumListener() {
        loginEtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Runs on every edit. Exactly 11 characters enables the button unless a countdown
                // is running, and any other length greys it out, even during a countdown.
                if (s.length() == 11) {
                    if (!isOnTick) {
                        enableCountDown(getString(R.string.get_verify_code));
                    }
                } else {
                    disableCountDown();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and onFinish from updating tvSend after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
