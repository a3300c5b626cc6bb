/*
 * Binds a new phone number to the account through a two-step SMS check. Tapping the code button
 * checks the typed number and posts it as JSON to the SMS endpoint. On a success code, the button
 * is locked behind a 60-second countdown that restores it when done. Tapping the right-hand title
 * posts the number with the typed code to the bind endpoint. On success it publishes the number
 * through the rx manager and finishes. The countdown is created in initView and cancelled in
 * onDestroy.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.utils.CountDownTimer;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindPhoneActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.action_smscode)
    TextView action_smscode;
    /**
     * The number passed in under the "phone" extra. An SMS request for this same number is refused
     * with a toast.
     */
    String mPhone;

    /**
     * Created in initView, so anything that starts it depends on initView having run. It is
     * cancelled in onDestroy so it stops ticking once the activity is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Copies every extra in bundle onto the launch intent. A caller that wants the
     * duplicate-number check must put the current number under "phone".
     */
    public static void startAction(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_bind_phone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();

        // Runs for 60000 ms with a tick every 1000 ms. onTick shows whole seconds left: for
        // example, 45300 ms remaining displays 45 followed by the retry text.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                action_smscode.setText(SpannableStringUtils.getBuilder(millisUntilFinished / 1000 + "")
                        .setForegroundColor(getResources().getColor(R.color.white))
                        .append("秒后点击重试").create());
            }

            @Override
            public void onFinish() {
                // This is the only place the button becomes clickable again after a successful SMS
                // request disabled it.
                action_smscode.setClickable(true);
                action_smscode.setText("获取验证码");
                action_smscode.setBackgroundResource(R.drawable.radius_gray);
            }


        };
        mPhone = getIntent().getStringExtra("phone");

        action_smscode.setBackgroundResource(R.drawable.shape_sms_code);
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("绑定手机");
        ntb.setRightTitle("完成");
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                doSubmit();
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void doSubmit() {
        final String txtPhone = et_phone.getText().toString().trim();
        String txtCode = et_code.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty. The phone is
        // checked before the code, and only the first failure is shown.
        if("".equals(txtPhone)){
            showShortToast("手机号不能为空");
        }else if("".equals(txtCode)){
            showShortToast("验证码不能为空");
        }else{
            Map<String, Object> params = new HashMap<>();
            params.put("phone", txtPhone);
            params.put("smscode", txtCode);
            Gson gson = new Gson();
            String postInfoStr = gson.toJson(params);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
            // The body is a JSON object with "phone" and "smscode" keys. Any response code other
            // than 1 shows the server message and keeps the screen open.
            Api.getDefault(1000).bindphone(requestBody)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                        @Override
                        protected void _onNext(BaseRespose returnInfo) {
                            if (returnInfo.getCode() != 1) {
                                showShortToast(returnInfo.getMsg());
                                return;
                            }
                            showShortToast("绑定成功");
                            // Publishes the bound number under this key through the rx manager
                            // before the activity finishes.
                            mRxManager.post("rx_security_setting_bind_phone", txtPhone);
                            finish();
                        }
                        @Override
                        protected void _onError(String message) {
                            ToastUitl.show(message, 1000);
                        }
                    });



        }
    }

    private void smscodeRequest() {
        String tempUsername = et_phone.getText().toString().trim();
        // Checks run in this order: empty number, number equal to mPhone, then network state. The
        // request is sent only when all three pass.
        if (TextUtils.isEmpty(tempUsername)) {
            showShortToast(R.string.error_phone_required);
        } else {
            if (tempUsername.equals(mPhone)){
                ToastUitl.showShort("您已绑定了该手机号，不需再次绑定");
                return;
            }
            if (NetWorkUtils.isNetConnected(getBaseContext())) {
                doSmscodeRequest(tempUsername);
            } else {
                showShortToast(R.string.no_net);
            }
        }
    }


    private void doSmscodeRequest(final String tempUsername) {
        // The progress dialog is stopped in both _onNext and _onError, so every response path
        // closes it.
        startProgressDialog(getString(R.string.action_smscode_loading));
        Map<String, Object> params = new HashMap<>();
        params.put("phone", tempUsername);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        Api.getDefault(1000).smscodebindphone(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        stopProgressDialog();
                        // Only a code of 1 disables the button and starts the countdown. Any other
                        // code leaves the button usable and shows the server message.
                        if (returnInfo.getCode() == 1) {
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
                        ToastUitl.show(message, 1000);
                    }
                });
    }

    @OnClick(R.id.action_smscode)
    public void onClick(View view) {
        setConcurrenceView(view);
        // Only the SMS-code button is routed here by the binder; any other id would fall through
        // and do nothing.
        switch (view.getId()) {
            case R.id.action_smscode:
                smscodeRequest();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has created the timer.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
