/*
 * Runs the password-recovery screen: the user types a phone number, requests an SMS code, then
 * submits the number with the code. A successful submit opens FindPasswordResetActivity, passing
 * the phone and the value the server returned. A text watcher enables the code button only when
 * the number is exactly 11 characters. After a code request succeeds, a 60-second countdown shows
 * the remaining seconds and sets isOnTick, so the watcher will not re-enable the button
 * mid-countdown. The screen finishes when a "reset_password_success" event arrives through
 * mRxManager, and the timer is cancelled in onDestroy.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.utils.CountDownTimer;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

@Explain(createtime = "18/10/8", creator = "devuser", desc = "找回密码")
public class FindPasswordActivity extends BaseActivity {


    @Bind(R.id.usertitle)
    AppCompatAutoCompleteTextView usertitleTxt;

    @Bind(R.id.smscode)
    EditText smsCode;
    @Bind(R.id.action_smscode)
    TextView action_smscode;

    @Bind(R.id.btn_submit)
    Button submitBtn;

    /**
     * Created in initCountDown but started only from the success callback of the SMS-code request.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from the first tick until onFinish; the phone text watcher reads it to avoid
     * overwriting the countdown label.
     */
    private boolean isOnTick = false;


    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_find_password;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        onMsg();
        setTelePhoneNumListener();

        initCountDown();
    }


    private void onMsg() {

        // Closes this screen once the reset flow posts this event, so returning from the reset
        // screen does not land back here.
        mRxManager.on("reset_password_success",new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

    }

    private void initCountDown(){
        // Runs for 60,000 ms in 1,000 ms steps. For example, with 45,300 ms left, integer division
        // gives 45, so the label reads "45" followed by the retry text.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                // Restores a clickable button with the resend label and clears isOnTick, so the
                // text watcher may manage the button again.
                enableCountDown(getString(R.string.resend));
                isOnTick = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Guards against a tick arriving after the view field has been set to null.
                if (action_smscode != null) {

                    action_smscode.setText(SpannableStringUtils.getBuilder("" + millisUntilFinished / 1000)
                            .setForegroundColor(getResources().getColor(R.color.white))
                            .append(getString(R.string.after_second_retry))
                            .create());
                    isOnTick = true;
                }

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
                // Only a length of exactly 11 counts as a full number; any other length, including
                // 12, greys the button out. While a countdown is running, the button is left alone
                // so the seconds label stays.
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


    @OnClick({R.id.iv_back, R.id.btn_submit, R.id.action_smscode})
    public void onClick(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.action_smscode:
                smscodeRequest();
                break;
            case R.id.btn_submit:
                registerRequest();
                break;
        }
    }


    private void registerRequest() {
        String tempUsername = usertitleTxt.getText().toString().trim();

        String tempSmscode = smsCode.getText().toString().trim();

        // Both values are checked only for emptiness after trimming; the phone's length is not
        // checked here.
        if (TextUtils.isEmpty(tempUsername) || TextUtils.isEmpty(tempSmscode)) {
            showShortToast(R.string.error_phone_smscode_required);
            return;
        }
        doRegisterRequest(tempUsername, tempSmscode);


    }

    private void smscodeRequest() {
        String tempUsername = usertitleTxt.getText().toString().trim();
        if (TextUtils.isEmpty(tempUsername)) {
            showShortToast(R.string.error_phone_required);
            return;
        }
        // The sign is the MD5 of the prefix "wkzj_" joined to the trimmed phone number, and it is
        // sent alongside the phone.
        String tempKey = Md5Security.getMD5("wkzj_" + tempUsername);
        doSmscodeRequest(tempUsername, tempKey);
    }


    private void doSmscodeRequest(String tempUsername, String tempKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", tempUsername);
        params.put("sign", tempKey);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);

        // The button is disabled and the countdown started only in _onNext; any failure is left to
        // RxSubscriber, so the button stays usable.
        Api.getDefault(1000).smscodefindpassword(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        // The button is made unclickable before the timer starts, so it cannot be
                        // tapped again during the 60 seconds; the ticks then replace its text.
                        disableCountDown();
                        countDownTimer.start();
                    }
                });
    }

    /**
     * Changes clickability and background only; the label text is kept.
     */
    private void disableCountDown() {
        action_smscode.setClickable(false);
        action_smscode.setBackgroundResource(R.drawable.radius_gray);
    }

    /**
     * Sets the label as well as clickability, because the previous text may be a countdown.
     */
    private void enableCountDown(String desc) {
        action_smscode.setClickable(true);
        action_smscode.setText(desc);
        action_smscode.setBackgroundResource(R.drawable.account_button_enable);
    }

    private void doRegisterRequest(String tempUsername, String tempSmscode) {
        //提交到服务器

        String phone = tempUsername;
        Map<String, Object> postData = new HashMap<>();
        postData.put("phone", tempUsername);
        postData.put("smscode", tempSmscode);

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(postData);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);

        Api.getDefault(1000).findpassword(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {

                        // The next screen receives the phone and the response's data, cast to
                        // String, under the keys "phone" and "sign".
                        Bundle bundle = new Bundle();
                        bundle.putString("phone",phone);
                        bundle.putString("sign",(String)returnInfo.getData());
                        Intent intent = new Intent(mContext, FindPasswordResetActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching views after the activity is destroyed; the
        // null check covers destruction before initView has run.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
