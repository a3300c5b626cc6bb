/*
 * Second registration step: it collects a name and school and combines them with the phone, SMS
 * code and password passed in the launching Intent. It then posts all of them as JSON through
 * RegisteHelper. initView reads the extras and creates the helper, which register and
 * doRegisterRequest rely on. A register click validates input, checks connectivity, opens a
 * progress dialog and starts the request. On success the dialog closes and the app jumps to the
 * account-input screen with the phone.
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
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.RegisterInfo;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.account.helper.RegisteHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Explain(createtime = "18/10/8",creator = "developer",desc ="带名字的注册(点注册按钮)")
public class RegisteHaveNameActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_input_name)
    EditText etInputName;
    @Bind(R.id.et_input_school)
    EditText etInputSchool;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    private RegisteHelper registeHelper;
    private String phone,authCode,psd;


    /**
     * These extra keys must match the ones read in getIntentData. A mismatch leaves phone,
     * authCode or psd null, and register then refuses with the required-field toast.
     */
    public static Intent getLaunchIntent(Context context, String mobile, String authCode, String psd) {
        Intent intent = new Intent(context, RegisteHaveNameActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("input_ensure", authCode);
        intent.putExtra("input_psd", psd);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return  R.color.white;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_act_registe_name;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        getIntentData();
        initRegisteHelper();
    }

    /**
     * Only registration success is acted on; the SMS callback stays empty because this screen
     * never requests a code.
     */
    private void initRegisteHelper() {
        registeHelper = new RegisteHelper(this);
        registeHelper.setOnRegisteSuccessListener(new RegisteHelper.OnRegisteSuccessListener() {
            @Override
            public void onRegisteSuccess(LoginInfo loginInfo) {
                // Closes the dialog opened in doRegisterRequest before jumping away with the
                // stored phone number.
                stopProgressDialog();
                JumpManager.getInstance().toAccountInput(RegisteHaveNameActivity.this, phone);
            }

            @Override
            public void onSmscodeSuccess(BaseRespose returnInfo) {

            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        phone=intent.getStringExtra("mobile");
        authCode=intent.getStringExtra("input_ensure");
        psd=intent.getStringExtra("input_psd");
    }

    @OnClick({R.id.iv_back, R.id.tv_register})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                registerRequest();
                break;
        }
    }

    private void registerRequest() {
        // Both inputs are trimmed, so whitespace-only entries count as empty. Name is checked
        // before school, so each click shows at most one toast; for example, if both are blank,
        // only the name message appears.
        String input_name = etInputName.getText().toString().trim();
        String inputSchool = etInputSchool.getText().toString().trim();
        if (TextUtils.isEmpty(input_name)) {
            showShortToast(R.string.name_cant_be_null);

        } else if (TextUtils.isEmpty(inputSchool)) {

            showShortToast(R.string.error_school_name);
        } else {
            register(input_name, inputSchool);
        }
    }

    private void register(String input_name, String inputSchool) {
        // All three extras must be non-empty. Otherwise the required-field toast is shown, and
        // neither the network check nor the request runs.
        if (!TextUtils.isEmpty(authCode)&&!TextUtils.isEmpty(psd)&&!TextUtils.isEmpty(phone)) {
            if (NetWorkUtils.isNetConnected(this.getBaseContext())) {
                RegisterInfo registerInfo = new RegisterInfo();
                registerInfo.setUsername(input_name);
                registerInfo.setSchname(inputSchool);
                registerInfo.setPhone(phone);
                registerInfo.setSmscode(authCode);
                registerInfo.setPassword(psd);
                // Usertype and regtype are fixed string constants sent with every registration
                // from this screen, whatever the user typed.
                registerInfo.setUsertype("50");
                registerInfo.setRegtype("64");
                Gson gson = new Gson();
                // Gson serialises the RegisterInfo fields into the body, which is sent with a
                // UTF-8 JSON media type.
                String postInfoStr = gson.toJson(registerInfo);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);

                doRegisterRequest(body);
            } else {
                showShortToast(R.string.no_net);
            }
        } else {
            showShortToast(R.string.error_field_required);
        }
    }

    private void doRegisterRequest(RequestBody body) {
        // The dialog is opened before the request so that the success listener's
        // stopProgressDialog has something to close.
        startProgressDialog(getString(R.string.submit_loading));
        registeHelper.doRegisterRequest(body);
    }


}
