/*
 * Lets a user who arrives with an identity from outside the app, given as openid and type, either
 * create a new account or attach that identity to an existing one. startAction launches the screen
 * with a Bundle, and initView copies its entries into fields and shows the name and icon. onClick
 * switches between the register and bind panels and sends the matching request. Both requests post
 * JSON built from those fields plus form input. On a response code of 1 they save the returned
 * LoginInfo as logged in, start push and Ali login through OtherLogin, post a "login" event and
 * close the screen.
 */
package net.ixrito.wkzjapp.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.JPushManager;
import net.ixrito.wkzjapp.manager.LoginManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ThirdPartyLoginActivity extends BaseActivity{
    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.username)
    AutoCompleteTextView username;
    @Bind(R.id.schname)
    AutoCompleteTextView schname;
    @Bind(R.id.usertitle)
    AutoCompleteTextView usertitle;
    @Bind(R.id.password)
    EditText pwdTxt;
    @Bind(R.id.ll_tab_btn)
    LinearLayout ll_tab_btn;
    @Bind(R.id.ll_third_party_reg)
    LinearLayout ll_third_party_reg;
    @Bind(R.id.ll_third_party_bind)
    LinearLayout ll_third_party_bind;
    @Bind(R.id.iv_third_party_usericon)
    ImageView iv_third_party_usericon;
    @Bind(R.id.tv_third_party_username)
    TextView tv_third_party_username;
    /**
     * These fields are filled from the launch extras in initView. openid and type are sent in both
     * requests, usericon and gender only in registration, and thirdusername is only displayed.
     */
    String openid;
    String type;
    String thirdusername;
    String usericon;
    String gender;

    /**
     * The Bundle should carry the keys that initView reads: openid, type, username, usericon and
     * gender. Any key left out gives a null field.
     */
    public static void startAction(Context activity, Bundle b){
        Intent intent = new Intent(activity,ThirdPartyLoginActivity.class);
        intent.putExtras(b);
        activity.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_third_party_login;
    }

    /**
     * Left empty: this screen calls Api directly rather than going through a presenter.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        ntb.setBackVisibility(true);
        ntb.setTitleText("第三方登陆");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This depends on the extras that startAction put on the Intent.
        Bundle b = getIntent().getExtras();
        openid = b.getString("openid");
        type = b.getString("type");
        thirdusername = b.getString("username");
        usericon = b.getString("usericon");

        gender = b.getString("gender");

        tv_third_party_username.setText(thirdusername);

        // The icon is loaded only when a non-empty URL was passed. Otherwise the image view keeps
        // whatever its layout gives it.
        if (!StringUtils.isEmpty(usericon)){
            ImageLoaderUtils.display(mContext,iv_third_party_usericon,usericon);
        }

    }

    @OnClick({R.id.btn_tab_reg, R.id.btn_tab_bind,R.id.btn_reg, R.id.btn_bind,R.id.tv_hint_toreg,R.id.tv_hint_tobind})
    public void onClick(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            // The tab button and the hint text lead to the same state: the tab row is hidden and
            // only the registration panel is shown.
            case R.id.btn_tab_reg:
            case R.id.tv_hint_toreg:
                ll_tab_btn.setVisibility(View.GONE);
                ll_third_party_reg.setVisibility(View.VISIBLE);
                ll_third_party_bind.setVisibility(View.GONE);
                break;
            // This mirrors the case above: it shows only the bind panel and hides both the tab row
            // and the registration panel.
            case R.id.btn_tab_bind:
            case R.id.tv_hint_tobind:
                ll_tab_btn.setVisibility(View.GONE);
                ll_third_party_reg.setVisibility(View.GONE);
                ll_third_party_bind.setVisibility(View.VISIBLE);
                break;
            // Only these two buttons start network work. Their listeners are debounced, so a
            // double tap sends one request.
            case R.id.btn_reg:
                regRequest();
                break;
            case R.id.btn_bind:
                bindRequest();
                break;
        }
    }

    /**
     * Sets the JPush alias to the user id; the empty-string concatenation turns any id type into a
     * String. On any result code other than 0, the callback calls this method again, so it repeats
     * until JPush reports 0.
     */
    private void setAliasAndTags(final LoginInfo loginUserBean) {
        JPushInterface.setAliasAndTags(mContext, "" + loginUserBean.getUserid(), null, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 0){
                    KLog.d("setAliasAndTags success");
                }else {
                    setAliasAndTags(loginUserBean);
                }
            }
        });
    }

    /**
     * Sends the device's JPush registration id to the server together with the user id as alias.
     * The response body is ignored.
     */
    private void registePushService(final LoginInfo loginUserBean){
        String registrationid = JPushInterface.getRegistrationID(mContext);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("registrationid", registrationid);
        params.put("alias", loginUserBean.getUserid());
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                json);
        Api.getDefault(1000).jpushBind(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose s) {
                    }
                });
    }


    /**
     * The name and school are checked first. If either is empty after trimming, a toast is shown
     * and nothing is sent. Then connectivity is checked, and with no network only the no-net
     * message is shown.
     */
    private void regRequest() {
        String tempUsername = username.getText().toString().trim();
        String tempSchname = schname.getText().toString().trim();
        if (TextUtils.isEmpty(tempUsername) || TextUtils.isEmpty(tempSchname)) {
            showShortToast("姓名和学校/单位不能为空");
            return;
        }else if (NetWorkUtils.isNetConnected(this.getBaseContext())) {
            startProgressDialog("正在提交...");
            // Example: name "A" and school "B" produce JSON with openid, type, username "A",
            // schname "B", useravatar, sex and the two fixed type codes. If usericon or gender is
            // null, Gson leaves that key out.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("openid", openid);
            params.put("type", type);
            params.put("username", tempUsername);
            params.put("schname", tempSchname);
            params.put("useravatar", usericon);
            params.put("sex",gender);
            params.put("usertype", "50");
            params.put("regtype", "64");

            Gson gson = new Gson();
            String postInfoStr = gson.toJson(params);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                    postInfoStr);
            Api.getDefault(1000).thirdpartyreg(requestBody)
            .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(mContext,false) {
                        @Override
                        protected void _onNext(BaseRespose<LoginInfo> loginInfo) {
                            stopProgressDialog();
                            // Code 1 is treated as success. Any other code shows the server's
                            // message and leaves the screen open so the user can edit and try
                            // again.
                            if (loginInfo.getCode() == 1) {
                                LoginInfo loginUserBean = loginInfo.getData();
                                // The user is marked logged in and saved before OtherLogin runs
                                // and before the "login" event is posted. finish comes last.
                                loginUserBean.setLogin(true);
                                AppApplication.saveLoginUserInfo(loginUserBean);
                                OtherLogin(loginUserBean);
                                showShortToast("注册成功！已为您登陆系统...");
                                mRxManager.post("login", true);
                                finish();
                            } else {
                                showShortToast(loginInfo.getMsg());
                            }
                        }

                        // The progress dialog is stopped here as well, so it does not stay on
                        // screen after a failed request.
                        protected void _onError(String message) {
                            stopProgressDialog();
                            ToastUitl.show(message, 1000);
                        }
                    });
        } else {
            showShortToast(R.string.no_net);
        }
    }

    /**
     * Starts push registration and alias setup through JPushManager, then AliLogin. Both AliLogin
     * callbacks are empty, so the outcome of that login does not change anything on this screen.
     */
    private void OtherLogin(LoginInfo loginInfo) {

        JPushManager.getInstance().registePushService(loginInfo,mContext);
        JPushManager.getInstance().setAliasAndTags(loginInfo,mContext);
        LoginManager.getInstance().AliLogin(loginInfo, new LoginManager.LoginListener() {
            @Override
            public void onSuccess(Object... obj) {

            }

            @Override
            public void onError(int errCode, String description) {
            }
        });
    }

    /**
     * Follows the same steps as regRequest, but uses the existing account title and password
     * instead of a name and school.
     */
    private void bindRequest() {

        String tempUsertitle = usertitle.getText().toString().trim();
        // The password is trimmed too, so any leading or trailing spaces are removed before it is
        // checked or sent.
        String tempPwd = pwdTxt.getText().toString().trim();
        if (TextUtils.isEmpty(tempUsertitle)||TextUtils.isEmpty(tempPwd)){
            showShortToast("账号和密码不能为空");
            return;
        }
        if (NetWorkUtils.isNetConnected(this.getBaseContext())) {
            startProgressDialog("正在提交...");
            Map<String,Object> params = new HashMap<>();
            params.put("openid" , openid);
            params.put("type", type);
            params.put("usertitle", tempUsertitle);
            params.put("password", tempPwd);
            // Registration sends this fixed code as "regtype", while binding sends it as "from".
            params.put("from","64");

            Gson gson = new Gson();
            String postInfoStr = gson.toJson(params);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    postInfoStr);
            Api.getDefault(1000).thirdpartybind( requestBody)
            .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(mContext,false) {
                        @Override
                        protected void _onNext(BaseRespose<LoginInfo> loginInfo) {
                            stopProgressDialog();
                            // Success handling is the same as in registration; only the toast text
                            // differs.
                            if (loginInfo.getCode() == 1) {
                                LoginInfo loginUserBean = loginInfo.getData();
                                loginUserBean.setLogin(true);
                                AppApplication.saveLoginUserInfo(loginUserBean);
                                OtherLogin(loginUserBean);
                                showShortToast("绑定成功！已为您登陆系统...");
                                mRxManager.post("login", true);
                                finish();
                            } else {
                                showShortToast(loginInfo.getMsg());
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            // The dialog is dismissed before the error toast, so a failed bind
                            // leaves the form usable for another try.
                            stopProgressDialog();
                            ToastUitl.show(message, 1000);
                        }
                    });
        } else {
            showShortToast(R.string.no_net);
        }
    }
}
