/*
 * Finishes a third-party registration: the phone, SMS code, openid and type arrive in the launch
 * Intent, and the user adds a name and a school. The register button checks the four required
 * values, builds a ThirdPartRegisterInfo, sends it as JSON through RegisteHelper and shows a
 * progress dialog. The success listener closes the dialog, logs in through LoginHelper, posts the
 * "login" event and closes the screen.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.ThirdPartRegisterInfo;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.account.helper.LoginHelper;
import net.ixrito.wkzjapp.newui.account.helper.RegisteHelper;

import okhttp3.RequestBody;

@Explain(createtime = "18/10/15", creator = "Lumen", desc = "第三方注册")
public class ThirdPartRegisteActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_input_name)
    EditText etInputName;
    @Bind(R.id.et_input_school)
    EditText etInputSchool;
    private String openid;
    private String phone;
    private String smsCode;
    /**
     * Created in initRegisteHelper with a listener that uses loginHelper.
     */
    private RegisteHelper registeHelper;
    private LoginHelper loginHelper;
    private String type;

    /**
     * These extra keys must match getIntentData: the phone goes under "mobile" and the code under
     * "tag_string".
     */
    public static Intent getLaunchIntent(Context context, String phone, String smsCode, String openid, String type) {
        Intent intent = new Intent(context, ThirdPartRegisteActivity.class);
        intent.putExtra("mobile", phone);
        intent.putExtra("tag_string", smsCode);
        intent.putExtra("tag_item_id", openid);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_third_part_regist;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        getIntentData();
        initHeader();
        initLoginHelper();
        initRegisteHelper();
    }

    private void initLoginHelper() {
        loginHelper = new LoginHelper(this);
    }

    private void initHeader() {
        // The view binder attaches no click listener to ivBack, so the back action is set here.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("mobile");
        smsCode = intent.getStringExtra("tag_string");
        openid = intent.getStringExtra("tag_item_id");
        type = intent.getStringExtra("type");
    }

    private void initRegisteHelper() {
        registeHelper = new RegisteHelper(this);
        registeHelper.setOnRegisteSuccessListener(new RegisteHelper.OnRegisteSuccessListener() {
            @Override
            public void onRegisteSuccess(LoginInfo loginInfo) {
                // Pairs with startProgressDialog in doRegisterRequest.
                stopProgressDialog();
                loginHelper.loginSuccess(loginInfo);
                mRxManager.post("login", true);
                showShortToast(R.string.resgist_success);
                finish();
            }

            @Override
            public void onSmscodeSuccess(BaseRespose returnInfo) {

            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @OnClick({R.id.tv_register, R.id.tv_login})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_register:
                registerRequest();
                break;
            case R.id.tv_login:
                // Goes to the account input screen with an empty string argument and leaves the
                // registration unfinished.
                JumpManager.getInstance().toAccountInput(this, "");
                break;
        }
    }

    private void registerRequest() {

        // The name is read here as tame and is sent as the username field.
        String tame = etInputName.getText().toString().trim();
        String schoolName = etInputSchool.getText().toString().trim();
        // Phone and code come from the Intent, so a missing extra shows the same required-field
        // toast as an empty name or school, and nothing is sent.
        if (TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(tame) || TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(phone)) {
            showShortToast(R.string.error_field_required);
        } else {
            // Each setter maps one value onto the JSON body that Gson builds from this object.
            // openid and type are not checked and may be null, in which case Gson leaves them out
            // by default.
            ThirdPartRegisterInfo registerInfo = new ThirdPartRegisterInfo();
            registerInfo.setPhone(phone);
            registerInfo.setSmscode(smsCode);
            registerInfo.setUsername(tame);
            registerInfo.setSchname(schoolName);
            registerInfo.setOpenid(openid);
            registerInfo.setType(type);
            Gson gson = new Gson();
            String postInfoStr = gson.toJson(registerInfo);
            RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8")
                    , postInfoStr);
            doRegisterRequest(body);
        }
    }

    private void doRegisterRequest(RequestBody body) {
        // stopProgressDialog is called from the success listener set in initRegisteHelper.
        startProgressDialog(getString(R.string.submit_loading));
        registeHelper.doThirdPartRegisterRequest(body);
    }
}
