/*
 * Handles sign-in for one Context: password login, SMS-code login and third-party login through
 * ShareSDK. Each posts a JSON body through Api, and on success loginSuccess stores the user,
 * starts the push and chat logins, and uploads the saved grade. In the third-party path, authorize
 * picks a platform and asks it for user info, and the PlatformActionListener turns each result
 * into a message for the Handler, which calls back into handleMessage. handleMessage resolves an
 * id, for QQ through a separate OkHttp call, and passes it to requestThirdPartyLogin. The platform
 * field is shared along that path, and results reach callers through three optional, null-checked
 * listeners.
 */
package net.ixrito.wkzjapp.newui.account.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.ixrono.utils.DesUtils;
import net.ixrono.utils.StringUtils;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.JsonUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.Md5Security;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginCheck;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.OtherInfo;
import net.ixrito.wkzjapp.manager.JPushManager;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.LoginManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The Handler built in the constructor uses this class as its callback, so messages run on the
 * thread that created the helper, and that thread must have a Looper.
 */
public class LoginHelper implements Handler.Callback {
    /**
     * handleMessage accepts this code but does nothing with it.
     */
    private static final int MSG_SMSSDK_CALLBACK = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;

    /**
     * Set by authorize, then replaced in handleMessage by looking up the name carried in the
     * message. requestThirdPartyLogin reads it again when the server rejects the id, so it must
     * not be null by then.
     */
    private Platform platform;
    /**
     * Null after destroy; the platform listener checks it before sending, so user-info results
     * that arrive later are dropped.
     */
    private Handler handler;
    private Context context;

    private OnCheckLoginWayListener onCheckLoginWayListener;
    private OnLoginSuccessListener onLoginSuccessListener;
    private OnLoginVipListener onLoginVipListener;

    public void setOnCheckLoginWayListener(OnCheckLoginWayListener onCheckLoginWayListener) {
        this.onCheckLoginWayListener = onCheckLoginWayListener;
    }

    public void setOnLoginSuccessListener(OnLoginSuccessListener onLoginSuccessListener) {
        this.onLoginSuccessListener = onLoginSuccessListener;
    }

    public void setOnLoginVipInfoListener(OnLoginVipListener onLoginVipListener) {
        this.onLoginVipListener = onLoginVipListener;
    }

    public LoginHelper(Context context) {
        this.context = context;
        initHandler();
    }

    private void initHandler() {
        handler = new Handler(this);
    }

    /**
     * Returns false for every code, so the Handler's own handleMessage, which is empty for a plain
     * Handler, also runs.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SMSSDK_CALLBACK:
                break;
            case MSG_AUTH_CANCEL:
                ToastUitl.showShort(context.getString(R.string.cancel_authorize));
                break;

            case MSG_AUTH_ERROR:
                ToastUitl.showShort(context.getString(R.string.authorize_fail));
                break;

            case MSG_AUTH_COMPLETE:
                ToastUitl.showShort(context.getString(R.string.authorize_success));
                // The cast depends on the two-element array built in onComplete: the platform name
                // first, then the user-info map.
                Object[] objs = (Object[]) msg.obj;
                String platName = (String) objs[0];
                HashMap<String, Object> map = (HashMap<String, Object>) objs[1];
                platform = ShareSDK.getPlatform(platName);

                // For QQ the id comes from the QQ graph endpoint using the stored access token and
                // is sent with type "01". Every other platform reads "unionid" from the exported
                // platform data and sends type "02".
                if (QQ.NAME.equals(platName)) {
                    getQQUnionid(platform.getDb().getToken(), new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // onFailure runs on an OkHttp worker thread, so the toast is posted to
                            // the handler's thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUitl.showShort(e.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String reponse = response.body().string();
                            // Splitting on the key leaves the value at the start of the second
                            // part. For text containing "unionid":"u7", split[1] starts with "u7",
                            // and splitting that on quotes gives ["", "u7", ...], so index 1 is
                            // the id. Without the key, nothing happens: no login request and no
                            // toast.
                            String[] split = reponse.split("\"unionid\":");
                            if (split.length > 1) {
                                String unionid = split[1].split("\"")[1];
                                requestThirdPartyLogin(unionid, "01");
                            }
                        }
                    });
                } else {
                    String openid = JsonUtils.getValue(platform.getDb().exportData(), "unionid");
                    requestThirdPartyLogin(openid, "02");
                }
                break;
        }
        return false;
    }

    /**
     * 请求登陆
     *
     * @param tempUsername
     * @param tempPwd
     */
    public void requestLogin(String tempUsername, String tempPwd) {
        // Posts usertitle, password exactly as given, and from "64". Error handling is left to
        // RxSubscriber.
        Map<String, Object> params = new HashMap<>();
        params.put("usertitle", tempUsername);
        params.put("password", tempPwd);
        params.put("from", "64");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).login(body)
                .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(context) {
                    @Override
                    protected void _onNext(BaseRespose<LoginInfo> loginInfoBaseRespose) {
                        // loginSuccess runs first, so the user is already marked logged in and
                        // saved when the listener is told.
                        loginSuccess(loginInfoBaseRespose.getData());
                        if (onLoginSuccessListener != null) {
                            onLoginSuccessListener.onLoginSuccess(loginInfoBaseRespose.getData());
                        }
                    }
                });
    }

    /**
     * 登陆成功保存数据  数据填充
     *
     * @param loginInfo
     */
    public void loginSuccess(LoginInfo loginInfo) {
        // Marks the bean as logged in before saving it. otherLogin and setGrade then start their
        // own async work without waiting on each other; a null loginInfo throws here.
        loginInfo.setLogin(true);
        AppApplication.saveLoginUserInfo(loginInfo);
        otherLogin(loginInfo);
        setGrade();
    }

    /**
     * 短信验证码登陆
     *
     * @param phone
     * @param code
     */
    public void smsLogin(String phone, String code) {
        // Same flow as requestLogin, but the body carries only phone and code, with no from field.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).smsLogin(body)
                .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(context) {
                    @Override
                    protected void _onNext(BaseRespose<LoginInfo> loginInfoBaseRespose) {
                        loginSuccess(loginInfoBaseRespose.getData());
                        if (onLoginSuccessListener != null) {
                            onLoginSuccessListener.onLoginSuccess(loginInfoBaseRespose.getData());
                        }
                    }
                });
    }

    /**
     * 获取会员信息
     */
    public void getVipInfo() {
        // Only a response with non-null data updates the stored user and notifies the listener; a
        // null payload is ignored silently.
        Api.getDefault(1000).getVipinfo()
                .compose(RxSchedulers.<BaseRespose<OtherInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<OtherInfo>>(context, false) {
                    @Override
                    protected void _onNext(BaseRespose<OtherInfo> loginInfoBaseRespose) {
                        OtherInfo data = loginInfoBaseRespose.getData();
                        if (data != null) {
                            LoginInfo loginInfo = userOtherInfoDetail(data.getOtherinfo());
                            AppApplication.saveLoginUserInfo(loginInfo);
                            if (onLoginVipListener != null) {
                                onLoginVipListener.onVipInfoSuccess();
                            }
                        }
                    }
                });
    }

    /**
     * Changes the LoginInfo returned by getLoginUserBean in place and returns that same object. A
     * null or empty string returns it unchanged.
     */
    public LoginInfo userOtherInfoDetail(String otherInfo) {
        LoginInfo loginUserBean = AppApplication.getLoginUserBean();
        if (!StringUtils.isEmpty(otherInfo)) {
            try {
                // The decoded text must be JSON holding "vip". Any failure in decoding or in
                // reading a key is caught and printed, and fields set before the failure stay set.
                String other = DesUtils.decode("#Zv9@*8C", "#Zv9@*8C", otherInfo);
                JSONObject jsonObject = new JSONObject(other);
                String level = jsonObject.getString("vip");
                loginUserBean.setVip(level);
                // Example: {"vip":"1","endtime":"E"} stores end time E. {"vip":"0","errortype":2}
                // stores error type 2, and endtime is never read.
                if (!TextUtils.isEmpty(level) && "1".equals(level)) {
                    String end = jsonObject.getString("endtime");
                    loginUserBean.setEndtime(end);
                } else {
                    int errortype = jsonObject.getInt("errortype");
                    loginUserBean.setErrortype(errortype);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loginUserBean;
    }

    /**
     * The GET asks for the unionid of the token's user by sending unionid=1 with the token in the
     * query. It is asynchronous and builds a new client per call; the callback runs on an OkHttp
     * thread.
     */
    private void getQQUnionid(String token, Callback reponseCallback) {
        String url = "https://graph.qq.com/oauth2.0/me?access_token=" + token + "&unionid=1";
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(reponseCallback);
    }

    /**
     * 检查用户登陆方式
     *
     * @param username
     */
    public void checkLoginWay(String username) {
        // The key is the MD5 of "wkzj_" followed by the username. The listener runs only when both
        // it and the response data are non-null.
        Map<String, Object> map = new HashMap<>();
        map.put("usertitle", username);
        map.put("key", Md5Security.getMD5("wkzj_" + username));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).loginCheck(body)
                .compose(RxSchedulers.<BaseRespose<LoginCheck>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LoginCheck>>(context) {
                    @Override
                    protected void _onNext(BaseRespose<LoginCheck> loginCheckBaseRespose) {
                        LoginCheck data = loginCheckBaseRespose.getData();
                        if (onCheckLoginWayListener != null && data != null) {
                            onCheckLoginWayListener.onCheck(data);
                        }

                    }
                });
    }

    /**
     * 请求第三方登陆
     *
     * @param openid
     */
    private void requestThirdPartyLogin(String openid, String type) {
        // Code 1 is treated as success. Any other code shows the server message and sends the user
        // to third-party registration with the same id type.
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        params.put("type", type);
        params.put("from", "64");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).thirdpartylogin(body)
                .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .subscribe(
                        new RxSubscriber<BaseRespose<LoginInfo>>(context, false) {
                            @Override
                            protected void _onNext(BaseRespose<LoginInfo> loginInfo) {
                                if (loginInfo.getCode() == 1) {
                                    loginSuccess(loginInfo.getData());
                                    if (onLoginSuccessListener != null) {
                                        onLoginSuccessListener.onLoginSuccess(loginInfo.getData());
                                    }
                                    // When the server reports isbindmobile "0", the bind-phone
                                    // screen opens after the listener has been told.
                                    if ("0".equals(loginInfo.getData().getIsbindmobile())) {
                                        JumpManager.getInstance().toBindPhone(context,null,"","",0);
                                    }
                                } else {
                                    ToastUitl.showShort(loginInfo.getMsg());
                                    // For QQ the unionid is fetched again with the same parsing as
                                    // in handleMessage, and the platform's user icon is passed
                                    // along. Other platforms reuse the exported "unionid"
                                    // directly.
                                    if (QQ.NAME.equals(platform.getName())) {
                                        getQQUnionid(platform.getDb().getToken(), new Callback() {
                                            @Override
                                            public void onFailure(Call call, final IOException e) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUitl.showShort(e.getMessage());
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                String reponse = response.body().string();
                                                String[] split = reponse.split("\"unionid\":");
                                                if (split != null && split.length > 1) {
                                                    String unionid = split[1].split("\"")[1];
                                                    String usericon = platform.getDb().getUserIcon();
                                                    JumpManager.getInstance().toThirdPartRegisteCheckPhone(context, unionid, usericon, type);
                                                }

                                            }
                                        });
                                    } else {
                                        String openid = JsonUtils.getValue(platform.getDb().exportData(), "unionid");
                                        String usericon = platform.getDb().getUserIcon();
                                        JumpManager.getInstance().toThirdPartRegisteCheckPhone(context, openid, usericon, type);
                                    }
                                }
                            }
                        }
                );
    }


    /**
     * Looks up the named platform and starts the authorize-and-fetch-user flow; results come back
     * through handleMessage.
     */
    public void authorize(String platName) {
        platform = ShareSDK.getPlatform(platName);
        doPlatformActionListener();
    }

    /**
     * Only ACTION_USER_INFOR results are forwarded, and only while the handler exists. Errors for
     * any action are still printed.
     */
    private void doPlatformActionListener() {
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                if (action == Platform.ACTION_USER_INFOR && handler != null) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    msg.obj = new Object[]{platform.getName(), res};
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                if (action == Platform.ACTION_USER_INFOR && handler != null) {
                    handler.sendEmptyMessage(MSG_AUTH_ERROR);
                }
                t.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (action == Platform.ACTION_USER_INFOR && handler != null) {
                    handler.sendEmptyMessage(MSG_AUTH_CANCEL);
                }
            }
        });
        // true不使用SSO授权，false使用SSO授权
        platform.SSOSetting(false);

        //获取用户资料
        platform.showUser(null);
        platform.removeAccount(true);
    }

    /**
     * 设置年级
     */
    public void setGrade() {
        // Sends the grade saved under "sp_grader", or "" when none is saved. Both the result and
        // any error are ignored.
        String grade = AppApplication.get("sp_grader", "");

        Map<String, Object> map = new HashMap<>();
        map.put("gradedesc", grade);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).setUserGrade(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(context,false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }



    /**
     * Registers the push service and sets its alias and tags, then calls AliLogin with a listener
     * that ignores both outcomes.
     */
    public void otherLogin(LoginInfo loginUserBean) {
        JPushManager.getInstance().registePushService(loginUserBean, context);
        JPushManager.getInstance().setAliasAndTags(loginUserBean, context);
        LoginManager.getInstance().AliLogin(loginUserBean, new LoginManager.LoginListener() {
            @Override
            public void onSuccess(Object... arg0) {

            }

            @Override
            public void onError(int errCode, String description) {

            }
        });
    }

    /**
     * A null token removes every pending message and posted runnable. Nulling the handler stops
     * the platform listener from sending more.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Called from password, SMS and accepted third-party logins, after the user has been saved.
     */
    public interface OnLoginSuccessListener {
        void onLoginSuccess(LoginInfo loginInfo);
    }

    /**
     * Receives only non-null check data.
     */
    public interface OnCheckLoginWayListener {
        void onCheck(LoginCheck loginCheck);
    }

    /**
     * Fired after a non-null membership payload has been decoded and saved.
     */
    public interface OnLoginVipListener {
        void onVipInfoSuccess();
    }
}
