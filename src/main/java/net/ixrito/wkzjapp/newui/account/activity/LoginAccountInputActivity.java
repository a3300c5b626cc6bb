/*
 * Runs the first step of account login: the user types an account, and a helper decides which
 * screen comes next. initPresenter subscribes to bus events, reads the account extra, loads
 * margins and a keyboard listener on some displays, sets up the text field and creates the
 * LoginHelper. The text watcher enables Next, whose tap asks the helper for the login way, and the
 * helper's check listener routes to password, SMS code or registration screens. The consent check
 * box gates Next, registration and the QQ and WeChat sign-ins. Any of three bus events closes the
 * screen, including the "login" event it posts itself on success.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bilibili.annotation.annotation.Explain;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LoginCheck;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.account.helper.LoginHelper;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import rx.functions.Action1;

@Explain(createtime = "18/10/8",
    creator = "Hayate", desc = "登陆输入账号"
)

public class LoginAccountInputActivity extends BaseActivity {

    @Bind(R.id.ll_guide)
    LinearLayout ll_guide;
    @Bind(R.id.et_account)
    AppCompatEditText et_account;
    @Bind(R.id.tv_next)
    AppCompatTextView tv_next;

    @Bind(R.id.tv_registe)
    AppCompatTextView tv_registe;

    @Bind(R.id.tv_agree_yszc)
    TextView tv_agree_yszc;

    @Bind(R.id.check_box)
    CheckBox check_box;

    /**
     * Created in initLoginHelper and destroyed in onDestroy; Next and the QQ and WeChat icons call
     * into it.
     */
    private LoginHelper loginHelper;
    /**
     * Used only to prefill et_account; what Next sends is the field's trimmed text from
     * getAccount.
     */
    private String account;

    /**
     * Pixel top margins set by initDimen only when isCompare16 is true; inputStart and inputEnd
     * are the field's margin with the keyboard closed and open.
     */
    private int guideStart;
    private int guideEnd;
    private int inputStart;
    private int inputEnd;
    /**
     * Each is built on its first use and then reused, so the range fixed at creation applies to
     * every later run.
     */
    private ValueAnimator inputValueAnimator;
    private ValueAnimator inputCloseValueAnimator;
    private static final int ANIM_DURATION = 200;

    /**
     * The account travels under the "tag_phone" key that getIntentData reads back.
     */
    public static Intent getLaunchIntent(Context context, String account){
        Intent intent = new Intent(context,LoginAccountInputActivity.class);
        intent.putExtra("tag_phone",account);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }


    @Override
    public int getLayoutId() {
        return R.layout.account_act_account_input;
    }

    /**
     * Order matters: getIntentData must set account before initEditText prefills the field, and
     * initDimen must run before the keyboard listener can use the margins.
     */
    @Override
    public void initPresenter() {
        onMsg();
        getIntentData();
        if (isCompare16()){
            initDimen();
            registekeyBoardEvent();
        }
        initEditText();
        initLoginHelper();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent, so the new extra replaces account and
        // refills the field.
        setIntent(intent);
        getIntentData();
        updateAccount();
    }

    private void getIntentData() {

        account = getIntent().getStringExtra("tag_phone");

    }

    private boolean isCompare16() {
        return DisplayUtil.is9Compare16(this);
    }

    @Override
    public void initView() {

    }

    /**
     * Each of the three events finishes this screen, and the payload is ignored.
     */
    private void onMsg() {
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

        mRxManager.on("bind_account_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

        mRxManager.on("merge_account_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

    }

    private void initLoginHelper(){
        loginHelper = new LoginHelper(this);
        loginHelper.setOnLoginSuccessListener(new LoginHelper.OnLoginSuccessListener() {
            @Override
            public void onLoginSuccess(LoginInfo loginInfo) {
                // This post reaches onMsg's own "login" subscription, so a successful sign-in also
                // closes this screen.
                mRxManager.post("login",true);
                showShortToast(R.string.success_sign_in);

            }
        });

        loginHelper.setOnCheckLoginWayListener(new LoginHelper.OnCheckLoginWayListener() {
            @Override
            public void onCheck(LoginCheck loginCheck) {
                // "10" opens password input, "20" opens SMS code input and "30" opens registration
                // prefilled with the account and four empty strings; any other type does nothing.
                switch (loginCheck.getType()){

                    case "10"://只能密码登录

                        JumpManager.getInstance().toPasswordInput(LoginAccountInputActivity.this,
                                getAccount());

                        break;

                    case "20"://能密码登录，也能短信登录

                        JumpManager.getInstance().toSmsCodeInput(LoginAccountInputActivity.this,
                                getAccount());

                        break;

                    case "30":
                        Intent intent = RegisteActivity.getLaunchIntent(LoginAccountInputActivity.this,
                                getAccount(), "", "", "", "");
                        startActivity(intent);

                        break;
                }
            }
        });
    }

    @NonNull
    private String getAccount() {
        // Trimmed, so " 138 " becomes "138".
        return et_account.getText().toString().trim();
    }

    private void initEditText() {
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so "   " disables Next, matching the trim
                // in getAccount.
                if (s != null && !TextUtils.isEmpty(s.toString().trim())){
                    enableNext();
                }else {
                    disableNext();
                }
            }
        });
        // The watcher is added first, so this prefill fires it and a non-empty extra enables Next
        // at once.
        updateAccount();
        // The keyboard is shown 200 ms later, and the null check skips it if the field was cleared
        // in the meantime.
        et_account.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (et_account !=null) {
                    KeyBordUtil.showSoftKeyboard(et_account);
                }
            }
        },200);
    }

    private void updateAccount() {
        et_account.setText(account);
        // Puts the cursor after the last character: account "abc" sets selection 3.
        et_account.setSelection(account.length());
    }
    /**
     * Runs on every non-empty text change and each time replaces the listener; a tap checks the
     * login way only when the consent box is ticked, and otherwise shows a consent toast.
     */
    private void enableNext() {
        tv_next.setClickable(true);
        tv_next.setBackgroundResource(R.drawable.account_button_enable);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_box.isChecked()){
                    loginHelper.checkLoginWay(getAccount());
                }else {
                    ToastUitl.showShort("请您阅读并同意微课之家隐私政策");
                }
            }
        });
    }

    /**
     * Removing the listener as well as clickability means an empty field never starts a check.
     */
    private void disableNext() {
        tv_next.setClickable(false);
        tv_next.setBackgroundResource(R.drawable.account_button_default);
        tv_next.setOnClickListener(null);
    }

    /**
     * inputStart comes from px160 and inputEnd from px90, so the field moves up 70 px-units when
     * the keyboard opens.
     */
    private void initDimen() {
        guideStart = getResources().getDimensionPixelSize(R.dimen.px180);
        inputStart = getResources().getDimensionPixelSize(R.dimen.px160);

        guideEnd = getResources().getDimensionPixelSize(R.dimen.px120);
        inputEnd = getResources().getDimensionPixelOffset(R.dimen.px90);
    }


    /**
     * Opening moves the field's margin from inputStart to inputEnd; closing passes the values
     * swapped, so the field moves back.
     */
    private void registekeyBoardEvent() {
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if (isOpen){
                            startKeyBroadOpenAnim(guideStart,guideEnd,inputStart,inputEnd);
                        }else {
                            startKeyBroadCloseAnim(guideEnd, guideStart, inputEnd, inputStart);
                        }
                    }
                });
    }

    /**
     * The arguments come in already swapped, so this runs et_account's top margin from the open
     * value back to the closed one over ANIM_DURATION ms.
     */
    private void startKeyBroadCloseAnim(int guideStart, int guideEnd, int inputStart, int inputEnd) {
        if (inputCloseValueAnimator == null){
            inputCloseValueAnimator = ValueAnimator.ofInt(inputStart,inputEnd);
            inputCloseValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    // The cast requires et_account's parent to be a RelativeLayout, and
                    // setLayoutParams is what makes the changed margin take effect.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) et_account.getLayoutParams();
                    lp.topMargin = animatedValue;
                    et_account.setLayoutParams(lp);
                }
            });

            inputCloseValueAnimator.setDuration(ANIM_DURATION);
        }
        inputCloseValueAnimator.start();
    }

    /**
     * Runs et_account's top margin from the closed value to the open one; only the input pair is
     * animated.
     */
    private void startKeyBroadOpenAnim(int guideStart, int guideEnd, int inputStart, int inputEnd) {
            if (inputValueAnimator == null){
                inputValueAnimator = ValueAnimator.ofInt(inputStart,inputEnd);
                inputValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animatedValue = (int) animation.getAnimatedValue();
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) et_account.getLayoutParams();
                        lp.topMargin = animatedValue;
                        et_account.setLayoutParams(lp);
                    }
                });

                inputValueAnimator.setDuration(ANIM_DURATION);
            }
            inputValueAnimator.start();
    }

    /**
     * The privacy link always works, registration and the QQ and WeChat sign-ins need the consent
     * box, and back just finishes.
     */
    @OnClick({R.id.iv_back,R.id.tv_registe,R.id.iv_qq,R.id.iv_wx,R.id.tv_agree_yszc})
    public void click(View v){
        setConcurrenceView(v);
        switch (v.getId()){
            case R.id.tv_agree_yszc:
                // Opens the privacy policy page in the in-app web view under its title.
                JumpManager.getInstance().toWebViewActivity(this,"隐私政策",
                        "http://static.example/web/sitestatic/product/foodie/privacy_policy.html");
                break;
            case R.id.tv_registe:
            if (check_box.isChecked()){
                JumpManager.getInstance().toRegisteHavePhone(this);
            }else {
                ToastUitl.showShort("请您阅读并同意微课之家隐私政策");
            }

                break;
            case R.id.iv_qq:
                if (check_box.isChecked()){
                    loginHelper.authorize(QQ.NAME);
                }else {
                    ToastUitl.showShort("请您阅读并同意微课之家隐私政策");
                }

                break;
            case R.id.iv_wx:
                if (check_box.isChecked()){
                    loginHelper.authorize(Wechat.NAME);
                }else {
                    ToastUitl.showShort("请您阅读并同意微课之家隐私政策");
                }

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a destroy that happens before initPresenter created the helper.
        if (loginHelper !=null){
            loginHelper.destroy();
        }
    }


}
