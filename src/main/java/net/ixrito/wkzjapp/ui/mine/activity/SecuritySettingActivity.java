/*
 * Shows and edits the account's security settings: username, bound phone, password and QQ/WeChat
 * links. initView loads the current state from the server and subscribes to RxBus events. Those
 * events are the way every later change reaches the screen. Row taps open editor screens. A QQ or
 * WeChat toggle either unbinds after a confirm dialog or runs a ShareSDK authorization. The
 * authorization result reaches handleMessage through a Handler. That method resolves a unionid and
 * posts it to the bind API. A successful bind or unbind posts an event back to initView's
 * subscriptions, and only those subscriptions flip the switches.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.mob.MobSDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DialogHelper;
import net.ixrito.common.commonutils.JsonUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.functions.Action1;

public class SecuritySettingActivity extends BaseActivity implements Handler.Callback {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_usertitle)
    TextView tv_usertitle;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.sw_qq)
    Switch sw_qq;
    @Bind(R.id.sw_wechat)
    Switch sw_wechat;

    /**
     * Loaded by initUserInfo. usertitle stays empty until that call succeeds, and the switch
     * listeners use that as a "not loaded yet" guard. ustatus "0" blocks username editing in
     * click(). These values come from String.valueOf, so a missing key becomes the text "null"
     * rather than null.
     */
    String usertitle,mobile,ustatus,pstatus;

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_security_setting;
    }

    @Override
    public void initView() {
        // The handler must exist before any authorization starts, because the ShareSDK callbacks
        // post their results through it into handleMessage.
        handler = new Handler(this);
        initHeader();
        // These subscriptions are how the child screens and this activity's own bind/unbind calls
        // update the UI. Once the username has been edited, ustatus is set to "0", so click()
        // refuses further username edits.
        mRxManager.on("rx_security_setting_edit_usertitle", new Action1<String>() {
            @Override
            public void call(String usertitle) {
                tv_usertitle.setText(usertitle);
                ustatus="0";
            }
        });
        mRxManager.on("rx_security_setting_edit_password", new Action1<Object>() {
            @Override
            public void call(Object o) {
                pstatus="0";
            }
        });
        mRxManager.on("rx_security_setting_bind_phone", new Action1<String>() {
            @Override
            public void call(String mobile) {
                // Masks the middle four digits of an 11-digit run. For example, 13812345678
                // becomes 138****5678. A string with no such run is shown unchanged.
                String mobileinfo = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                tv_phone.setText("已绑定"+mobileinfo);
                // Binding a phone also replaces the displayed username with the raw phone number
                // and locks username editing.
                ustatus="0";
                tv_usertitle.setText(mobile);
            }
        });
        // The type codes are "01" for QQ and "02" for WeChat. They match the codes sent by
        // doUnbind and doBindThirdParty. Any other code leaves both switches unchanged.
        mRxManager.on("rx_security_setting_unbind_thirdparty", new Action1<String>() {
            @Override
            public void call(String type) {
                if ("01".equals(type)) {
                    sw_qq.setChecked(false);
                } else if ("02".equals(type)) {
                    sw_wechat.setChecked(false);
                }
            }
        });

        mRxManager.on("rx_security_setting_bind_thirdparty", new Action1<String>() {
            @Override
            public void call(String type) {
                if ("01".equals(type)) {
                    sw_qq.setChecked(true);
                } else if ("02".equals(type)) {
                    sw_wechat.setChecked(true);
                }
            }
        });

        // Runs after the subscriptions are registered and the switch listeners are installed by
        // initHeader. The setChecked calls in its response are not pressed, so the listeners'
        // isPressed check ignores them.
        initUserInfo();
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText("安全设置");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sw_qq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // isPressed filters out programmatic setChecked calls from initUserInfo and the
                // RxBus handlers, so only a user's tap starts the bind or unbind flow.
                if (buttonView.isPressed()) {
                    // Undoes the tap at once. The switch keeps its old state until the server
                    // confirms and the matching RxBus event sets it.
                    buttonView.setChecked(!isChecked);
                    // An empty usertitle means initUserInfo has not succeeded yet, so the current
                    // binding state is unknown and no action is taken.
                    if (StringUtils.isEmpty(usertitle)) {
                        showShortToast("正在初始化数据，请稍后...");
                    } else if (!isChecked) {
                        // isChecked is the state the user asked for, so false means QQ is
                        // currently bound and the tap requests unbinding.
                        DialogHelper.getConfirmDialog(mContext, "确定解除绑定吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                doUnbind("01");
                            }
                        }).show();
                    } else {
                        //授权登录
                        authorize(QQ.NAME);
                    }
                }
            }
        });
        sw_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same flow as the QQ switch, using type "02" and the WeChat platform.
                if (buttonView.isPressed()) {
                    buttonView.setChecked(!isChecked);
                    if (StringUtils.isEmpty(usertitle)) {
                        showShortToast("正在初始化数据，请稍后...");
                        buttonView.setChecked(isChecked ? false : true);
                    } else if (!isChecked) {
                        DialogHelper.getConfirmDialog(mContext, "确定解除绑定吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                doUnbind("02");
                            }
                        }).show();
                    } else {
                        //授权微信
                        authorize(Wechat.NAME);
                    }
                }
            }
        });
    }


    private void initUserInfo() {
        // Posts an empty JSON object ("{}"). The server identifies the account without any request
        // fields.
        Map<String, Object> params = new HashMap<>();
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        Api.getDefault(1000).getSecuritySettingInfo(body)
                .compose(RxSchedulers.<BaseRespose<Map<String, Object>>>io_main()).subscribe(new RxSubscriber<BaseRespose<Map<String, Object>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<Map<String, Object>> returnInfo) {
                // On failure the fields stay empty, which keeps both switches blocked behind the
                // "initializing" toast.
                if (returnInfo.success()) {
                    Map<String,Object> retData = returnInfo.getData();
                    usertitle = (String) retData.get("usertitle");
                    mobile=(String)retData.get("mobile");
                    ustatus = String.valueOf(retData.get("ustatus"));
                    pstatus = String.valueOf(retData.get("pstatus"));
                    String qqstatus = String.valueOf(retData.get("qqstatus"));
                    String wxstatus = String.valueOf(retData.get("wxstatus"));
                    tv_usertitle.setText(usertitle);
                    if(StringUtils.isEmpty(mobile)){
                        tv_phone.setText("未绑定");
                    }else{
                        String retMobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        tv_phone.setText("已绑定"+retMobile);
                    }
                    // Switches are only turned on here, never off, so they start from their layout
                    // default when the status is anything other than "1".
                    if ("1".equals(qqstatus)) {
                        sw_qq.setChecked(true);
                    }
                    if ("1".equals(wxstatus)) {
                        sw_wechat.setChecked(true);
                    }
                } else {
                    showShortToast(returnInfo.getMsg());
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.show(message, 1000);
            }
        });
    }

    /**
     * Each row's editor reports back through the RxBus events subscribed in initView rather than
     * through an activity result.
     */
    @OnClick({R.id.rl_usertitle, R.id.ci_edit_password,R.id.rl_phone})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_usertitle:
                // ustatus "0" comes either from the server or from a completed username edit or
                // phone binding.
                if("0".equals(ustatus)){
                    showShortToast("不能修改账号，原因：您的账号可能不是第三方社交账号快速注册生产的账号，或者您已经改过账号。");
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("usertitle", usertitle);
                    EditUsertitleActivity.startAction((Activity) mContext, bundle);
                }
                break;
            case R.id.ci_edit_password:
                Bundle bundle = new Bundle();
                // Passes pstatus to the reset screen. It is set to "0" once a password edit is
                // reported.
                bundle.putString("pstatus",pstatus);
                PasswordResetActivity.startAction((Activity) mContext, bundle);
                break;
            case R.id.rl_phone:
                bundle = new Bundle();
                bundle.putString("phone", mobile);
                BindPhoneActivity.startAction((Activity) mContext, bundle);
                break;
        }
    }

    /**
     * type is "01" for QQ or "02" for WeChat. On success the same code is posted as an event,
     * which unchecks the matching switch.
     */
    private void doUnbind(final String type) {
        startProgressDialog("正在解除...");
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).unbindthirdparty(body)
                .compose(RxSchedulers.<BaseRespose>io_main()).subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose returnInfo) {
                // The progress dialog is closed on every outcome, success, server failure or
                // transport error.
                stopProgressDialog();
                if (!returnInfo.success()) {
                    showShortToast(returnInfo.getMsg());
                    return;
                }
                showShortToast("已解除绑定");
                mRxManager.post("rx_security_setting_unbind_thirdparty", type);
            }

            @Override
            protected void _onError(String message) {
                stopProgressDialog();
                ToastUitl.show(message, 1000);
            }
        });
    }

    /**
     * The three MSG_AUTH codes are the what values handleMessage switches on. MSG_SMSSDK_CALLBACK
     * is not read anywhere in this class.
     */
    private static final int MSG_SMSSDK_CALLBACK = 1;

    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;

    private Handler handler;

    /**
     * Holds the platform currently being authorized. handleMessage reassigns it from the platform
     * name carried in the message.
     */
    private Platform platform;


    //授权登录
    private void authorize(String platName) {
        MobSDK.init(this, "YOUR_MOBSDK_APP_KEY", "YOUR_MOBSDK_APP_SECRET");
        // platName is QQ.NAME or Wechat.NAME. The switch that called this sets which one.
        platform = ShareSDK.getPlatform(platName);
        doPlatformActionListener();
    }

    private void doPlatformActionListener() {
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only results of the user-info action are forwarded. The authorize call's own
                // callback carries a different action code and is dropped here.
                if (i == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    //把Pt也传过去判断QQ 还是授权
                    msg.obj = new Object[]{platform.getName(), hashMap};
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (i == Platform.ACTION_USER_INFOR) {
                    handler.sendEmptyMessage(MSG_AUTH_ERROR);
                }
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (i == Platform.ACTION_USER_INFOR) {
                    handler.sendEmptyMessage(MSG_AUTH_CANCEL);
                }
            }
        });
        // Removing a still-valid session before authorize forces a fresh authorization instead of
        // reusing a cached token.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        // With SSO disabled, ShareSDK uses its web authorization rather than the installed client
        // app.
        platform.SSOSetting(false);
        platform.authorize();
        //获取用户信息  这个方法会再调onComplete（）
        platform.showUser(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the thread that created the handler, the main thread here, so toasts and later
        // UI calls are made on that thread.
        stopProgressDialog();
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                showShortToast("取消授权");
            }
            break;
            case MSG_AUTH_ERROR: {
                showShortToast("授权失败");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                showShortToast("授权成功");
                // The message object is the two-element array built in onComplete: platform name
                // first, user-info map second.
                Object[] objs = (Object[]) msg.obj;
                String platName = ((String) objs[0]);
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                platform = ShareSDK.getPlatform(platName);
                if (QQ.NAME.equals(platform.getName())) {
                    // QQ does not return the unionid in its user info, so a second request to QQ's
                    // graph endpoint resolves it from the access token.
                    getQQUnionid(platform.getDb().getToken(), new Callback() {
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
                            // Pulls the value out of the text that follows "unionid": by splitting
                            // on quotes. A failed response or one without the key binds nothing.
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
                            // Takes the text between the first pair of quotes after the key. For
                            // example, a remainder of "abc"} splits into "", abc and }, and index
                            // 1 gives abc.
                            String unionid = split[1].split("\"")[1];
                            doBindThirdParty(unionid, "01");
                        }
                    });
                } else {
                    // For WeChat the unionid is read from the platform's stored data and sent
                    // under the same openid field used for QQ.
                    String openid = JsonUtils.getValue(platform.getDb().exportData(), "unionid");
                    doBindThirdParty(openid, "02");
                }
            }
            break;
        }

        // Returning false tells the Handler that the message was not fully handled. Handler then
        // calls its own handleMessage, which is empty by default.
        return false;
    }

    /**
     * openid carries the unionid resolved in handleMessage. On success, posting the type code
     * checks the matching switch through the subscription in initView.
     */
    private void doBindThirdParty(final String openid, final String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        params.put("type", type);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).bindthirdparty(body)
                .compose(RxSchedulers.<BaseRespose>io_main()).subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose returnInfo) {
               stopProgressDialog();
                if (!returnInfo.success()) {
                    showShortToast(returnInfo.getMsg());
                    return;
                }
                showShortToast("已绑定成功");
                mRxManager.post("rx_security_setting_bind_thirdparty", type);
            }

            @Override
            protected void _onError(String message) {
               stopProgressDialog();
                ToastUitl.show(message, 1000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued auth results and posted runnables so they cannot touch this activity's
        // views after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void getQQUnionid(String token, Callback reponseCallback) {
        // The unionid=1 query parameter asks the endpoint to include the unionid alongside the
        // openid. The response is handled on OkHttp's callback thread, not the main thread.
        String url = "https://graph.qq.com/oauth2.0/me?access_token=" + token + "&unionid=1";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(reponseCallback);

    }
}
