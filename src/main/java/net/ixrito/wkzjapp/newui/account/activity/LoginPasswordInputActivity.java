/*
 * Second step of password login: it takes the account passed in the launch intent, lets the user
 * type a password, and arms the login button only while the trimmed text is non-empty. Pressing
 * the button hands the account and password to LoginHelper. On success it posts a "login" event on
 * mRxManager, and the onMsg subscription to that same event finishes the screen. When
 * DisplayUtil.is9Compare16 is true, it animates the password field's top margin between two
 * dimensions as the soft keyboard opens and closes. Back, forgot-password and register taps are
 * routed through click.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.annotation.annotation.Explain;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.account.helper.LoginHelper;
import net.ixrito.wkzjapp.widegt.edittext.ClearEditText;
import net.ixrito.wkzjapp.widegt.edittext.PasswordShowHideEditText;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import rx.functions.Action1;

@Explain(createtime = "18/10/8", creator = "Kestrel", desc = "登陆输入密码")
public class LoginPasswordInputActivity extends BaseActivity {

    /**
     * Length in milliseconds of each keyboard margin animation, passed to
     * ValueAnimator.setDuration.
     */
    private static final int ANIM_DURATION = 200;

    /**
     * Stores num under "tag_num", the same key getIntentData reads into account; a null num leaves
     * account null.
     */
    public static Intent getLaunchIntent(Context context, String num) {
        Intent i = new Intent(context, LoginPasswordInputActivity.class);
        i.putExtra("tag_num", num);
        return i;
    }

    @Bind(R.id.tv_guide)
    AppCompatTextView tv_guide;
    @Bind(R.id.et_password)
    PasswordShowHideEditText et_password;
    @Bind(R.id.tv_login)
    AppCompatTextView tv_login;

    private String account;
    private LoginHelper loginHelper;

    /**
     * Top margins in pixels for the keyboard-closed (start) and keyboard-open (end) layouts. They
     * are filled only by initDimen, so they stay 0 when the screen-ratio check fails.
     */
    private int guideStart;
    private int inputStart;

    private int guideEnd;
    private int inputEnd;

    /**
     * Created lazily on the first keyboard open or close and reused afterwards, so each keeps the
     * value range it was built with.
     */
    private ValueAnimator inputValueAnimator;
    private ValueAnimator inputCloseValueAnimator;


    @Override
    public int getLayoutId() {
        return R.layout.account_act_login_password_input;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    /**
     * onMsg runs first so the "login" subscription exists before any login can succeed. The
     * dimensions and keyboard listener are set up only when the ratio check passes.
     */
    @Override
    public void initView() {
        onMsg();
        getIntentData();
        if (isCompare16()) {
            initDimen();
            registekeyBoardEvent();
        }
        initEditText();
        initLoginHelper();
    }

    private boolean isCompare16() {
        return DisplayUtil.is9Compare16(this);
    }

    private void onMsg() {
        //监听登陆成功
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    private void getIntentData() {
        account = getIntent().getStringExtra("tag_num");
    }

    private void initLoginHelper() {
        loginHelper = new LoginHelper(this);
        // On success it stops the progress dialog, broadcasts "login" and toasts. Finishing is
        // left to the subscription made in onMsg.
        loginHelper.setOnLoginSuccessListener(new LoginHelper.OnLoginSuccessListener() {
            @Override
            public void onLoginSuccess(LoginInfo loginInfo) {
                stopProgressDialog();
                mRxManager.post("login", true);
                showShortToast(R.string.success_sign_in);
            }
        });
    }

    private void initEditText() {

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input disables the button: "  " trims to "" and
                // reaches disableNext.
                if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
                    enableNext();
                } else {
                    disableNext();
                }
            }
        });

        et_password.setOnClearClickListener(new ClearEditText.OnClearClickListener() {
            @Override
            public void onClear() {

            }
        });

        // Shows the keyboard 200 ms after setup instead of immediately. The null check covers
        // et_password having been cleared by unbind before the delay elapses.
        et_password.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (et_password != null) {
                    KeyBordUtil.showSoftKeyboard(et_password);
                }
            }
        }, 200);
    }

    /**
     * Called on every edit while the text is non-empty, so it replaces the listener each time. The
     * password is read at click time, so the latest trimmed text is what gets sent.
     */
    private void enableNext() {
        tv_login.setClickable(true);
        tv_login.setBackgroundResource(R.drawable.account_button_enable);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginHelper.requestLogin(account, et_password.getText().toString().trim());
            }
        });
    }

    /**
     * Removing the listener as well as clearing clickable keeps a stale listener from firing the
     * login.
     */
    private void disableNext() {
        tv_login.setClickable(false);
        tv_login.setBackgroundResource(R.drawable.account_button_default);
        tv_login.setOnClickListener(null);
    }


    private void initDimen() {
        // inputEnd uses getDimensionPixelOffset, which truncates, while the others use
        // getDimensionPixelSize, which rounds and keeps non-zero sizes at least 1 px.
        guideStart = getResources().getDimensionPixelSize(R.dimen.px180);
        inputStart = getResources().getDimensionPixelSize(R.dimen.px160);

        guideEnd = getResources().getDimensionPixelSize(R.dimen.px120);
        inputEnd = getResources().getDimensionPixelOffset(R.dimen.px90);
    }

    private void registekeyBoardEvent() {
        // Moves the password field up while the soft keyboard is shown
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Opening animates from the start to the end values. Closing passes the same
                // fields swapped, so the close animator runs from end back to start, for example
                // from the px90 margin back to the px160 margin.
                if (isOpen) {
                    startKeyBroadOpenAnim(guideStart, guideEnd, inputStart, inputEnd);
                } else {
                    startKeyBroadCloseAnim(guideEnd, guideStart, inputEnd, inputStart);
                }
            }
        });
    }

    private void startKeyBroadCloseAnim(int guideStart, int guideEnd, int inputStart, int inputEnd) {

        // The arguments matter only on the first call, when the animator is built. Later calls
        // replay the same range from its beginning.
        if (inputCloseValueAnimator == null) {
            inputCloseValueAnimator = ValueAnimator.ofInt(inputStart, inputEnd);
            inputCloseValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int topMargin = (int) animation.getAnimatedValue();
                    // The cast requires the password field's parent to be a LinearLayout, or a
                    // ClassCastException is thrown on every animation frame.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) et_password.getLayoutParams();
                    layoutParams.topMargin = topMargin;
                    et_password.setLayoutParams(layoutParams);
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
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) et_password.getLayoutParams();
                    layoutParams.topMargin = topMargin;
                    et_password.setLayoutParams(layoutParams);
                }
            });
            inputValueAnimator.setDuration(ANIM_DURATION);
        }
        inputValueAnimator.start();
    }

    @OnClick({R.id.tv_registe, R.id.iv_back, R.id.tv_forget_password})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_forget_password:
                JumpManager.getInstance().toFindPassword(this);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_registe:
                // Opens registration with the current account and four empty strings for the
                // remaining arguments.
                JumpManager.getInstance().toRegiste(this, account, "", "", "", "");
                break;
        }
    }

}
