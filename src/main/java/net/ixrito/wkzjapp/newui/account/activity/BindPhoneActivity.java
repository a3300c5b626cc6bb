/*
 * Binds a phone number to the user's account in two steps. First the user types a number and
 * requests an SMS code, which locks the send button in a 60-second countdown. Then the number and
 * code are submitted together. A server reply of type "2" ends the flow here: the activity posts
 * "bind_account_success", or in LOGIN_SPLASH_BIND mode continues into the app. Any other reply
 * type hands off to the bind-or-merge screen through JumpManager. The isOnTick flag is shared
 * between the timer and the phone text watcher so the button is not re-enabled during a countdown.
 * The screen closes itself when "merge_account_success" or "login" is posted.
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
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AccountBindPhone;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.utils.CountDownTimer;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

@Explain(createtime = "18/10/8", creator = "devone", desc = "绑定手机")
public class BindPhoneActivity extends BaseActivity {

    /**
     * Bind modes travel in the "type" extra; a missing extra reads as 0, which is NOT_LOGIN_BIND.
     */
    public static final int NOT_LOGIN_BIND = 0;
    public static final int LOGIN_SPLASH_BIND = 1;
    public static final int SECURITY_BIND = 2;
    /**
     * Created in initView, started only after a successful SMS request, and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_explain)
    TextView tvExplain;
    @Bind(R.id.login_et_phone)
    EditText loginEtPhone;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.login_et_auth)
    EditText loginEtAuth;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    //数据
    private boolean isOnTick = false;
    /**
     * These three values are only carried through and passed unchanged to whichever screen
     * JumpManager opens next.
     */
    private IMessage iMessage;
    private String from_where;
    private String data;
    private int bindType;

    /**
     * The extra keys written here must match the keys getIntentData reads; "type" must be one of
     * the three bind mode constants.
     */
    public static Intent getLaunchIntent(Context context, IMessage message, String from_where, String data, int type) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("extra", message);
        intent.putExtra("from_where", from_where);
        intent.putExtra("tag_data", data);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_bind_phone_one;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // getIntentData must run before any click, because the back button and the bind result
        // both branch on bindType. initDownTimer must run before a send can succeed, because the
        // SMS callback calls countDownTimer.start().
        onMsg();
        getIntentData();
        initDownTimer();
        setTelePhoneNumListener();
    }

    private void onMsg() {
        // Either event closes this screen, including when it is sitting behind a merge or login
        // screen that posts the event.
        mRxManager.on("merge_account_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        iMessage = intent.getParcelableExtra("extra");
        from_where = intent.getStringExtra("from_where");
        data = intent.getStringExtra("tag_data");
        bindType = intent.getIntExtra("type", 0);
    }

    @OnClick({R.id.iv_back, R.id.tv_send, R.id.tv_register})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                // In splash mode the screen cannot simply close, so going back continues into the
                // app through normalJump instead.
                if (bindType == LOGIN_SPLASH_BIND) {
                    normalJump();
                } else {
                    finish();
                }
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
     * The phone is checked before the code, so with both fields empty only the phone error is
     * shown. Both values are trimmed, and no format check is made here.
     */
    private void registerRequest() {
        String phone = loginEtPhone.getText().toString().trim();
        String auth = loginEtAuth.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showShortToast(R.string.error_phone_required);
        } else if (TextUtils.isEmpty(auth)) {
            showShortToast(R.string.sms_code_cant_be_null);
        } else {
            bindPhoneService(phone, auth);
        }
    }

    /**
     * Sends {"phone": ..., "smscode": ...} as UTF-8 JSON.
     */
    private void bindPhoneService(final String phone, String auth) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("smscode", auth);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , postInfoStr);
        Api.getDefault(1000).bindPhone(body)
                .compose(RxSchedulers.<BaseRespose<AccountBindPhone>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<AccountBindPhone>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<AccountBindPhone> returnInfo) {
                        AccountBindPhone accountBindPhone = returnInfo.getData();
                        // If the reply carries no data, nothing happens and the user stays on this
                        // screen.
                        if (accountBindPhone != null) {
                            String type = accountBindPhone.getType();
                            // Type "2" is treated as a finished bind. Every other value, including
                            // null, goes to the bind-or-merge screen with the full context so that
                            // flow can continue.
                            if ("2".equals(type)) {
                                switch (bindType) {
                                    case NOT_LOGIN_BIND:
                                    case SECURITY_BIND:
                                        // The bound phone number is the event payload, for
                                        // listeners that need to show it.
                                        mRxManager.post("bind_account_success", phone);
                                        break;
                                    case LOGIN_SPLASH_BIND:
                                        normalJump();
                                        break;
                                }
                                // This runs in every mode; for LOGIN_SPLASH_BIND, normalJump has
                                // already called finish before this line.
                                finish();
                            } else {
                                JumpManager.getInstance().toBindPhoneOrMerge(BindPhoneActivity.this, accountBindPhone, phone, bindType, iMessage, from_where, data);
                            }
                        }
                    }
                });
    }

    /**
     * An empty stored "sp_grader" value means no grade is saved, so the user goes to the grade
     * chooser; otherwise they go straight to the main screen. Either way this screen finishes.
     */
    private void normalJump() {
        String grade = AppApplication.get("sp_grader", "");
        if (TextUtils.isEmpty(grade)) {
            JumpManager.getInstance().toChooseGrade(this, iMessage, from_where, data);
        } else {
            JumpManager.getInstance().toMain(this, iMessage, from_where, data, "", null);
        }
        finish();
    }

    /**
     * The sign is the MD5 of "wkzj_" plus the trimmed number, for example MD5("wkzj_13800000000").
     * A missing number or no network connection stops the request before it is sent.
     */
    private void smscodeRequest() {
        String tempUsername = loginEtPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(tempUsername)) {
            if (NetWorkUtils.isNetConnected(getBaseContext())) {
                String tempKey = Md5Security.getMD5("wkzj_" + tempUsername);
                doSmscodeRequest(tempUsername, tempKey);
            } else {
                showShortToast(R.string.no_net);
            }
        } else {
            showShortToast(R.string.error_phone_required);
        }
    }

    private void doSmscodeRequest(final String tempUsername, String tempKey) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", tempUsername);
        map.put("sign", tempKey);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , postInfoStr);
        Api.getDefault(1000)
                .smsCodeBindPhone(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose response) {
                        // A code of 1 means the SMS was accepted: the button is locked and the
                        // countdown starts. Any other code shows the server's message and leaves
                        // the button as it was.
                        if (response.getCode() == 1) {
                            disableCountDown();
                            countDownTimer.start();
                        } else {
                            showShortToast(response.getMsg());
                        }
                    }
                });
    }

    private void initDownTimer() {
        // The arguments are a 60000 ms total and a 1000 ms step. onTick receives the remaining
        // time in milliseconds.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                // Clearing isOnTick lets the phone watcher enable the button again on later edits.
                enableCountDown(getString(R.string.resend));
                isOnTick = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Guards against a tick arriving after the views have been unbound. The text shows
                // whole seconds by integer division, so 45300 ms displays "45" followed by the
                // retry suffix.
                if (tvSend != null) {
                    tvSend.setText(SpannableStringUtils.getBuilder(millisUntilFinished / 1000 + "")
                            .setForegroundColor(getResources().getColor(R.color.white))
                            .append(getString(R.string.after_second_retry))
                            .create());
                    // While this is true, typing an 11-character number will not re-enable the
                    // button mid-countdown.
                    isOnTick = true;
                }
            }
        };
    }

    /**
     * Disabling only changes clickability and the background; the text stays unchanged, so a
     * running countdown keeps showing.
     */
    private void disableCountDown() {
        tvSend.setClickable(false);
        tvSend.setBackgroundResource(R.drawable.radius_gray);
    }

    private void enableCountDown(String str) {
        tvSend.setClickable(true);
        tvSend.setText(str);
        tvSend.setBackgroundResource(R.drawable.account_button_enable);
    }

    private void setTelePhoneNumListener() {
        loginEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Exactly 11 characters enables the button unless a countdown is running. Any
                // other length disables it, including during a countdown.
                if (charSequence.length() == 11) {
                    if (!isOnTick) {
                        enableCountDown(getString(R.string.get_verify_code));
                    }
                } else {
                    disableCountDown();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Mirrors the back-button branch, so the system back key behaves the same way in splash mode.
     */
    @Override
    public void onBackPressed() {
        if (bindType == LOGIN_SPLASH_BIND) {
            normalJump();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and onFinish from touching the views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}
