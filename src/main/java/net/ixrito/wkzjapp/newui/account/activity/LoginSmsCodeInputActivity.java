/*
 * Second step of SMS login: it reads the phone number from the intent and shows a guide line with
 * the number highlighted. It starts a 60-second resend countdown on the code button and raises the
 * keyboard on the VerificationCodeView. When the code view reports complete input, the login
 * button is armed; pressing it calls LoginHelper.smsLogin with the phone and entered code, and on
 * success it posts "login", toasts and finishes. Once the countdown ends, tapping the code button
 * requests a new code through Api smscode, and a successful reply restarts the countdown. On
 * screens passing the 9:16 check, the code view's top margin animates as the keyboard opens and
 * closes.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.annotation.annotation.Explain;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.newui.account.helper.LoginHelper;
import net.ixrito.wkzjapp.utils.CountDownTimer;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.customview.VerificationCodeView;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Explain(createtime = "18/10/8", creator = "Kestrel", desc = "登陆输入短信验证码")
public class LoginSmsCodeInputActivity extends BaseActivity {


    private static final int ANIM_DURATION = 200;

    /**
     * Countdown length in seconds. The timer gets 60 * 1000 = 60000 ms in total, ticking every
     * 1000 ms.
     */
    private static final int SMS_COUNT_SECOND = 60;

    @Bind(R.id.tv_smscode)
    AppCompatTextView tv_smscode;
    @Bind(R.id.vc)
    VerificationCodeView vc;
    @Bind(R.id.ll_guide)
    View ll_guide;
    @Bind(R.id.tv_num)
    AppCompatTextView tv_num;
    @Bind(R.id.tv_login)
    AppCompatTextView tv_login;

    private String phoneNum;

    private CountDownTimer countDownTimer;

    private LoginHelper loginHelper;

    public static Intent getLaunchIntent(Context context, String phoneNum) {
        Intent i = new Intent(context, LoginSmsCodeInputActivity.class);
        i.putExtra("tag_num", phoneNum);
        return i;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    /**
     * The first call builds the timer. Later calls first run onFinish by hand to reset the button,
     * then restart the timer. The listener is cleared last, after onFinish has installed one, so
     * the button cannot trigger a resend while counting down.
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new net.ixrito.wkzjapp.utils.CountDownTimer(
                    SMS_COUNT_SECOND * 1000, 1000) {

                @Override
                public void onTick(long nowTime) {
                    // The timer can still tick after unbind has cleared the field, hence the null
                    // check.
                    if (tv_smscode != null) {
                        tv_smscode.setClickable(false);
                        tv_smscode.setBackgroundResource(R.drawable.account_button_default);
                        // nowTime is divided by 1000 with integer division, so 59500 ms shows
                        // "59", drawn in white and followed by the retry-suffix string.
                        tv_smscode.setText(SpannableStringUtils
                                .getBuilder(nowTime / 1000 + "")
                                .setForegroundColor(getResources().getColor(R.color.white))
                                .append(getString(R.string.after_second_retry))
                                .create());
                    }
                }

                @Override
                public void onFinish() {
                    // At the end the button is re-enabled and wired to resendSmsCode, which is the
                    // only path to a new code from this screen.
                    if (tv_smscode != null) {
                        tv_smscode.setClickable(true);
                        tv_smscode.setText(getString(R.string.re_get));
                        tv_smscode.setBackgroundResource(R.drawable.account_button_enable);
                        tv_smscode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resendSmsCode();
                            }
                        });
                    }
                }
            };
        } else {
            countDownTimer.onFinish();
        }
        countDownTimer.start();
        tv_smscode.setOnClickListener(null);
    }

    /**
     * Builds a JSON body with the phone, a signature and type "20". Only a successful _onNext
     * restarts the countdown, so a failed request leaves the button enabled for another try.
     */
    private void resendSmsCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phoneNum);
        // The signature is the MD5 of the literal prefix "wkzj_" joined to the phone number, so it
        // changes with every number.
        params.put("sign", Md5Security.getMD5("wkzj_" + phoneNum));
        params.put("type", "20");

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        // Gson serialises the map, and the body is posted with a JSON content type in UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);

        Api.getDefault(1000).smscode(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        startCountDown();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_login_sms_code;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * getIntentData must run before initGuideText, which appends phoneNum to the guide text.
     * startCountDown runs on entry, so the resend button begins disabled.
     */
    @Override
    public void initView() {
        getIntentData();
        initLoginHelper();
        initGuideText();
        initVc();
        if (isCompare16()) {
            initDimen();
            registekeyBoardEvent();
        }
        startCountDown();
    }

    private void initLoginHelper() {
        loginHelper = new LoginHelper(this);
    }

    private boolean isCompare16() {
        return DisplayUtil.is9Compare16(this);
    }

    private void initGuideText() {
        Spanny spanny = new Spanny(getString(R.string.sms_code_has_been_send_to_phone));
        // Only the appended number gets the app base colour; the leading guide string keeps the
        // view's own colour.
        spanny.append(phoneNum, new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_base_color)));
        tv_num.setText(spanny);
    }


    private void getIntentData() {
        phoneNum = getIntent().getStringExtra("tag_num");
    }


    /**
     * Top margins in pixels for the keyboard-closed (start) and keyboard-open (end) layouts. They
     * are filled only by initDimen and stay 0 if the ratio check fails.
     */
    private int guideStart;
    private int inputStart;

    private int guideEnd;
    private int inputEnd;

    /**
     * Built lazily on first use and then reused with their original ranges.
     */
    private ValueAnimator inputValueAnimator;
    private ValueAnimator inputCloseValueAnimator;

    private void initDimen() {
        guideStart = getResources().getDimensionPixelSize(R.dimen.px180);
        // inputStart and inputEnd both read px60, so the vc margin moves only by the difference
        // between rounding (getDimensionPixelSize) and truncating (getDimensionPixelOffset).
        inputStart = getResources().getDimensionPixelSize(R.dimen.px60);

        guideEnd = getResources().getDimensionPixelSize(R.dimen.px140);
        inputEnd = getResources().getDimensionPixelOffset(R.dimen.px60);
    }

    private void registekeyBoardEvent() {
        // Moves the code input up while the soft keyboard is shown
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Closing passes end and start swapped, so the close animator runs back toward the
                // keyboard-closed margin.
                if (isOpen) {
                    startKeyBroadOpenAnim(guideStart, guideEnd, inputStart, inputEnd);
                } else {
                    startKeyBroadCloseAnim(guideEnd, guideStart, inputEnd, inputStart);
                }
            }
        });
    }

    private void startKeyBroadCloseAnim(int guideStart, int guideEnd, int inputStart, int inputEnd) {

        if (inputCloseValueAnimator == null) {
            // The arguments are used only when the animator is first created; later calls restart
            // that same range.
            inputCloseValueAnimator = ValueAnimator.ofInt(inputStart, inputEnd);
            inputCloseValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int topMargin = (int) animation.getAnimatedValue();
                    // The code view's parent must be a LinearLayout for this cast to succeed.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vc.getLayoutParams();
                    layoutParams.topMargin = topMargin;
                    vc.setLayoutParams(layoutParams);
                }
            });
            inputCloseValueAnimator.setDuration(ANIM_DURATION);
        }
        inputCloseValueAnimator.start();
    }

    private void startKeyBroadOpenAnim(int guideStart, int guideEnd, int inputStart, int inputEnd) {

        if (inputValueAnimator == null) {
            inputValueAnimator = ValueAnimator.ofInt(inputStart, inputEnd);
            inputValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int topMargin = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vc.getLayoutParams();
                    layoutParams.topMargin = topMargin;
                    vc.setLayoutParams(layoutParams);
                }
            });
            inputValueAnimator.setDuration(ANIM_DURATION);
        }
        inputValueAnimator.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initVc() {

        // The keyboard is requested 200 ms later, on the code view's inner EditText. Both null
        // checks guard against unbind having run or the inner field being absent.
        vc.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (vc != null && vc.getEditText() != null) {
                    KeyBordUtil.showSoftKeyboard(vc.getEditText());
                }
            }
        }, 200);

        // inputComplete arms the login button, and deleteContent disarms it, so deleting after a
        // complete entry blocks login until the code is full again.
        vc.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                enableNext();
            }

            @Override
            public void deleteContent() {
                disableNext();
            }
        });
    }

    /**
     * The entered code is read at click time inside login, not captured here.
     */
    private void enableNext() {
        tv_login.setClickable(true);
        tv_login.setBackgroundResource(R.drawable.account_button_enable);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void disableNext() {
        tv_login.setClickable(false);
        tv_login.setBackgroundResource(R.drawable.account_button_default);
        tv_login.setOnClickListener(null);
    }

    @OnClick(R.id.iv_back)
    public void click(View view) {
        // Only the back button is bound to this method, so there is a single case.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * smsLogin is called before the success listener is set, and each press replaces the listener.
     * This screen has no "login" subscription of its own, so on success it calls finish directly
     * after broadcasting.
     */
    private void login() {
        loginHelper.smsLogin(phoneNum, vc.getInputContent());
        loginHelper.setOnLoginSuccessListener(new LoginHelper.OnLoginSuccessListener() {
            @Override
            public void onLoginSuccess(LoginInfo loginInfo) {
                mRxManager.post("login", true);
                showShortToast(R.string.success_sign_in);
                finish();
            }
        });
    }

}
