/*
 * Sets a new password for a phone number whose SMS check has already passed. initView stores the
 * phone and sign extras and wires the back and submit buttons. doSubmit checks the two fields
 * locally, then sends phone, sign and password to the server. On success it posts an event and
 * closes; when the server refuses, it shows the server's message and stays open.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Password recovery, step two: sets a new password after the SMS check has passed. Extras:
 * "phone", and the "sign" the server gave at the check.
 */
public class FindPasswordResetActivity extends BaseActivity implements View.OnClickListener {

    private EditText password;
    private EditText password2;
    private String phone;
    private String sign;

    @Override
    public int getLayoutId() {
        return R.layout.account_act_find_password_reset;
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
        // Read once here; if an extra is missing, the field is null and Gson leaves that key out
        // of the request body.
        phone = getIntent().getStringExtra("phone");
        sign = getIntent().getStringExtra("sign");
        password = (EditText) findViewById(R.id.password);
        password2 = (EditText) findViewById(R.id.password2);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                doSubmit();
                break;
        }
    }

    private void doSubmit() {
        // Both entries are trimmed before every check and before sending, so leading and trailing
        // spaces never count. Example: "  abc12 " becomes "abc12", which has five characters and
        // fails the length check.
        String txtPassword = password.getText().toString().trim();
        String txtPassword2 = password2.getText().toString().trim();
        // Checks run in this order and only the first failing one is shown: empty, then shorter
        // than six, then different from the confirmation.
        if (TextUtils.isEmpty(txtPassword)) {
            showShortToast("新密码不能为空");
        } else if (txtPassword.length() < 6) {
            showShortToast("新密码长度不少于6位");
        } else if (!txtPassword.equals(txtPassword2)) {
            showShortToast("新密码和确认密码不一致");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("sign", sign);
            params.put("password", txtPassword);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
            Api.getDefault(1000).findpasswordreset(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                        @Override
                        protected void _onNext(BaseRespose returnInfo) {
                            if (!returnInfo.success()) {
                                // A refused reset leaves the screen open with the fields as typed,
                                // so the user can change them and submit again.
                                showShortToast(returnInfo.getMsg());
                                return;
                            }
                            showShortToast("密码重置成功");
                            // the find-password screen closes too when it receives this
                            mRxManager.post("reset_password_success", true);
                            finish();
                        }
                    });
        }
    }
}
