/*
 * Signs a user in with a username and password, or through QQ or WeChat authorization, then
 * records the session and closes the screen. The password path checks the inputs and the
 * connection, then posts JSON to Api.login. On code 1 it saves the LoginInfo, runs the push and
 * secondary logins, posts the "login" event and sends the stored grade. The third-party path gets
 * a Platform from ShareSDK and listens for its user-info result. It passes that result through the
 * Handler built in initView to handleMessage, resolves a unionid (for QQ with an extra HTTP call)
 * and posts it to Api.thirdpartylogin. The platform field and the handler are shared across these
 * steps, so initView must run before any click, and authorize must have set platform before the
 * later steps read it.
 */
package net.ixrito.wkzjapp.ui.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.JsonUtils;
import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.JPushManager;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.newui.account.activity.FindPasswordActivity;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.functions.Action1;

/**
 * Implements Handler.Callback so that handler, built with this as its callback, delivers the
 * authorization outcome to handleMessage on the thread that created the handler.
 */
public class LoginActivity extends BaseActivity implements Handler.Callback{
    @Bind(R.id.login_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.usertitle)
    AutoCompleteTextView usertitleTxt;
    @Bind(R.id.password)
    EditText pwdTxt;
    @Bind(R.id.btn_submit)
    Button submitBtn;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.tv_agree_yszc)
    TextView tv_agree_yszc;
    @Bind(R.id.check_box)
    CheckBox check_box;

    /**
     * Holds the platform picked by the last authorize call. handleMessage reassigns it from the
     * platform name in the message. The failure branch of requestThirdPartyLogin reads its name,
     * token and profile.
     */
    private Platform platform;

    /**
     * Values of Message.what sent from the platform listener to handleMessage; cancel, error and
     * completion each have their own code.
     */
    private static final int MSG_SMSSDK_CALLBACK = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;

    /**
     * Only builds the intent, so the caller decides how and when to launch it.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the screen for a result with request code 1001, so the calling activity sees that
     * code in onActivityResult when this screen closes; the Context overload starts it without a
     * result.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent,1001);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(R.string.login_title);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The handler is created here, so every message from the platform listener depends on
        // initView having run first.
        handler = new Handler(this);
        // Because this screen subscribes to "login", the event that requestLogin or
        // requestThirdPartyLogin posts on success also reaches this listener and closes the
        // screen.
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

        //注册软键盘事件：隐藏或显示app_logo
        registekeyBoardEvent();
    }

    private void registekeyBoardEvent() {
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // GONE rather than INVISIBLE, so the logo gives up its layout space while the
                // keyboard is open and takes it back when the keyboard closes.
                iv_logo.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * One handler serves the five clickable views. QQ and WeChat share a case, and thrirdLogin
     * tells them apart by the same id.
     */
    @OnClick({R.id.btn_submit, R.id.account_reg, R.id.account_findpwd, R.id.iv_login_qq,
            R.id.iv_login_wechat})
    public void onClick(View v) {
        setConcurrenceView(v);
        int id = v.getId();
        switch (id) {
            case R.id.btn_submit: //登录
                //页面检查
                //发送请求
                loginRequest();
                break;
            case R.id.account_reg:
                startActivity(RegisterActivity.class);
                break;
            case R.id.account_findpwd:
                startActivity(FindPasswordActivity.class);
                break;
            case R.id.iv_login_qq:
            case R.id.iv_login_wechat:
                thrirdLogin(id);
                break;

        }
    }

    /**
     * Both fields are trimmed before the check, so input made only of spaces counts as empty; a
     * password of "  " shows the required-fields toast and sends nothing. The connection is
     * checked after the inputs, so an offline user with empty fields sees the input message first.
     */
    private void loginRequest() {
        String tempUsername = usertitleTxt.getText().toString().trim();
        final String tempPwd = pwdTxt.getText().toString().trim();
        if (TextUtils.isEmpty(tempPwd) || TextUtils.isEmpty(tempUsername)) {
            showShortToast(R.string.error_usertitle_password_required);
            return;
        }
        if(NetWorkUtils.isNetConnected(getBaseContext())) {
            requestLogin(tempUsername, tempPwd);
        } else {
            showShortToast(R.string.no_net);
        }

    }

    /**
     * Sends the credentials as a JSON object with the keys usertitle, password and from, for
     * example {"usertitle":"u1","password":"pw","from":"64"}; the key order is not fixed because
     * the map is a HashMap. The progress dialog opened here is closed in both _onNext and
     * _onError.
     */
    private void requestLogin(String tempUsername, final String tempPwd) {
        startProgressDialog(getString(R.string.login_loading));
        Map<String, Object> params = new HashMap<>();
        params.put("usertitle", tempUsername);
        params.put("password", tempPwd);
        params.put("from","64");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        Api.getDefault(1000)
                .login(body)
                .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<LoginInfo> loginInfo) {
                        stopProgressDialog();

                        // Only code 1 counts as success. Any other code shows the server's message
                        // and leaves the screen open. On success the trimmed password is put on
                        // the bean before it is saved; then the push and secondary logins run, the
                        // "login" event is posted and the grade is sent before finish.
                        if (loginInfo.getCode() == 1) {
                            LoginInfo loginUserBean = loginInfo.getData();
                            loginUserBean.setLogin(true);
                            loginUserBean.setPassword(tempPwd);
                            AppApplication.saveLoginUserInfo(loginUserBean);
                            OtherLogin(loginUserBean);
                            showShortToast(R.string.success_sign_in);
                            mRxManager.post("login", true);
                            setGrade();
                            finish();
                        } else {
                            showShortToast(loginInfo.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.show(message, 1000);
                    }
                });
    }

    /**
     * Sends the grade text saved under "sp_grader" as gradedesc; if nothing is saved, the empty
     * string is sent. Both callbacks are empty, so the outcome has no effect on the login. Only
     * the password path calls this.
     */
    private void setGrade() {
        String grade = AppApplication.get("sp_grader", "");
        Map<String, Object> map = new HashMap<>();
        map.put("gradedesc", grade);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .setUserGrade(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    /**
     * Runs after each successful login on either path. It registers the device with the push
     * service, sets its alias and tags, then performs the LoginManager secondary login, whose
     * listener ignores both success and error.
     */
    private void OtherLogin(LoginInfo loginUserBean) {
        //极光推送，第三方登录等
        //注册服务 捆绑设备，
        JPushManager.getInstance().registePushService(loginUserBean,mContext);
        //设置标签别名
        JPushManager.getInstance().setAliasAndTags(loginUserBean,mContext);
        //阿里二次登录
        LoginManager.getInstance().AliLogin(loginUserBean,new LoginManager.LoginListener() {
            @Override
            public void onSuccess(Object... loginInfo) {

            }

            @Override
            public void onError(int errCode, String description) {

            }
        });


    }

    private void setAliasAndTags(final LoginInfo loginUserBean) {
        JPushInterface.setAliasAndTags(mContext, loginUserBean.getUserid() + "", null, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 0) {
                    KLog.d("setAliasAndTags success");
                } else {
                    setAliasAndTags(loginUserBean);
                }
            }
        });
    }

    private void registePushService(LoginInfo loginUserBean) {
        String registrationID = JPushInterface.getRegistrationID(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("registrationid", registrationID);
        map.put("alias", loginUserBean.getUserid());
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .jpushBind(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {

                    }
                });


    }

    /**
     * Opens a progress dialog before authorization starts. handleMessage closes it for every
     * message it receives, so it stays open if the platform never reports a user-info result.
     */
    private void thrirdLogin(int resid) {
        switch (resid) {
            case R.id.iv_login_qq: {
                startProgressDialog("正在启动QQ...");
                authorize(QQ.NAME);
                break;
            }
            case R.id.iv_login_wechat: {
                startProgressDialog("正在启动微信...");
                authorize(Wechat.NAME);
                break;
            }

        }
    }

    private void authorize(String platName) {

        // Kept in the field rather than a local, because handleMessage and the later login
        // callbacks read it.
        platform = ShareSDK.getPlatform(platName);
        doPlatformActionListener();

    }

    private void doPlatformActionListener() {
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // Only ACTION_USER_INFOR results are forwarded, which matches the showUser call
                // below; results of other actions are dropped, though an error of any action still
                // prints its stack trace.
                if (action == Platform.ACTION_USER_INFOR) {
                    handler.sendEmptyMessage(MSG_AUTH_ERROR);
                }
                t.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                if (action == Platform.ACTION_USER_INFOR) {
                    // The platform name and the result map travel together as a two-element Object
                    // array, which handleMessage unpacks at index 0 and 1.
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    msg.obj = new Object[]{platform.getName(), res};
                    handler.sendMessage(msg);

                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (action == Platform.ACTION_USER_INFOR) {
                    handler.sendEmptyMessage(MSG_AUTH_CANCEL);
                }
            }
        });
        // The listener is attached before showUser, so the user-info result goes to it.
        platform.SSOSetting(false);
        platform.showUser(null);
        platform.removeAccount(true);
    }

    private Handler handler;

    /**
     * Returning false lets the Handler also run its own handleMessage, which does nothing for a
     * plain Handler, so the return value has no effect here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        stopProgressDialog();
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                // 取消授权
                showShortToast("取消授权");
            }
            break;
            case MSG_AUTH_ERROR: {
                showShortToast("授权失败");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                // 成功
                showShortToast("授权成功");
                Object[] objs = (Object[]) msg.obj;
                String platName = (String) objs[0];
                HashMap<String, Object> map = (HashMap<String, Object>) objs[1];
                // Looked up again by the name carried in the message, so platform matches the
                // platform that reported even if another authorize has run since.
                platform = ShareSDK.getPlatform(platName);
                if (QQ.NAME.equals(platName)) {
                    // QQ needs a second request to turn its token into a unionid. For other
                    // platforms the unionid is read straight from the exported platform data. The
                    // two paths send type "01" and "02".
                    getQQUnionid(platform.getDb().getToken(), new okhttp3.Callback() {


                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // OkHttp runs callbacks on a background thread, so the toast
                                    // is posted to handler, which runs it on the thread that
                                    // created the handler.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showShortToast(e.getMessage());
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // The unionid is cut out of the raw body text instead of being
                                    // parsed as JSON. For a body containing "unionid":"U9" and
                                    // more text, splitting on "unionid": gives two parts, and the
                                    // second starts with "U9". Splitting that part on the double
                                    // quote gives an empty string, then U9, so index 1 is U9. A
                                    // body without the key gives one part and is treated as a
                                    // failure.
                                    String[] split = response.body().string().split("\"unionid\":");
                                    if (!response.isSuccessful() || split.length < 2) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showShortToast("授权失败");
                                            }
                                        });
                                        return;
                                    }
                                    String s1 = split[1];
                                    final String openid = s1.split("\"")[1];

                                    // Called directly from the OkHttp callback thread, not through
                                    // handler.
                                    requestThirdPartyLogin(openid, "01");
                                }
                            }

                    );

                } else {
                    String openid = JsonUtils.getValue(platform.getDb().exportData(), "unionid");
                    requestThirdPartyLogin(openid, "02");
                }


            }
            break;
        }
        return false;
    }


    /**
     * Posts openid, type and from as JSON to Api.thirdpartylogin. On code 1 it runs the password
     * path's success steps, except that it stores no password and does not call setGrade. On any
     * other code it shows the server message, gathers the user's platform profile and opens
     * ThirdPartyLoginActivity with it; for QQ it fetches the unionid again first.
     */
    private void requestThirdPartyLogin(String openid, final String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        params.put("type", type);
        params.put("from","64");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000)
                .thirdpartylogin(body)
                .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<LoginInfo> loginInfo) {

                        if (loginInfo.getCode() == 1) {
                            LoginInfo loginUserBean = loginInfo.getData();
                            loginUserBean.setLogin(true);
                            AppApplication.saveLoginUserInfo(loginUserBean);
                            OtherLogin(loginUserBean);
                            showShortToast(R.string.success_sign_in);
                            mRxManager.post("login", true);
                            finish();
                        } else {
                            showShortToast(loginInfo.getMsg());
                            // Reads the platform field set in handleMessage, so this relies on no
                            // other authorization having replaced it meanwhile.
                            if (QQ.NAME.equals(platform.getName())) {
                                getQQUnionid(platform.getDb().getToken(), new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, final IOException e) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showShortToast(e.getMessage());
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        String[] split = response.body().string().split("\"unionid\":");
                                        if (!response.isSuccessful() || split.length < 2) {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showShortToast("授权失败");
                                                }
                                            });
                                            return;
                                        }
                                        String s1 = split[1];
                                        final String openid = s1.split("\"")[1];
                                        String username = platform.getDb().getUserName();
                                        String usericon = platform.getDb().getUserIcon();
                                        String gender = platform.getDb().getUserGender();
                                        // Only "f" maps to "2"; any other value, null included,
                                        // maps to "1", so a gender of "m" becomes "1".
                                        gender = "f".equals(gender) ? "2" : "1";
                                        Bundle bundle = new Bundle();
                                        bundle.putString("type", type);
                                        bundle.putString("openid", openid);
                                        bundle.putString("username", username);
                                        bundle.putString("usericon", usericon);
                                        bundle.putString("gender", gender);
                                        // mContext is cast to Activity to start the next screen,
                                        // and this still runs inside the OkHttp callback rather
                                        // than through handler.
                                        ThirdPartyLoginActivity.startAction((Activity) mContext, bundle);
                                    }
                                });
                            } else {
                                // For platforms other than QQ the unionid comes from the exported
                                // platform data, the same source handleMessage used.
                                String openid = JsonUtils.getValue(platform.getDb().exportData(), "unionid");
                                String username = platform.getDb().getUserName();
                                String usericon = platform.getDb().getUserIcon();
                                String gender = platform.getDb().getUserGender();
                                gender = "f".equals(gender) ? "2" : "1";
                                Bundle bundle = new Bundle();
                                bundle.putString("type", type);
                                bundle.putString("openid", openid);
                                bundle.putString("username", username);
                                bundle.putString("usericon", usericon);
                                bundle.putString("gender", gender);
                                ThirdPartyLoginActivity.startAction((Activity) mContext, bundle);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Unlike requestLogin, no progress dialog is stopped here, because
                        // handleMessage already closed the one that thrirdLogin opened.
                        ToastUitl.show(message, 1000);
                    }
                });
    }

@Override
protected void onDestroy() {
    super.onDestroy();
    // Passing null removes every pending message and posted runnable, so no queued authorization
    // result or toast runs through handler after the activity is destroyed.
    handler.removeCallbacksAndMessages(null);
}

    /**
     * Formats the token into the QQ graph URL with unionid=1 and enqueues a GET on a new
     * OkHttpClient. enqueue returns at once, and the result arrives through reponseCallback on an
     * OkHttp thread.
     */
    private void getQQUnionid(String token, okhttp3.Callback reponseCallback) {
        final String URL_GET_UNIONID =
                "https://graph.qq.com/oauth2.0/me?access_token=%s&unionid=1";

        String url = String.format(URL_GET_UNIONID,token);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()//默认就是GET请求，可以不写
                .build();
        Call call = client.newCall(request);
        call.enqueue(reponseCallback);
    }

}
