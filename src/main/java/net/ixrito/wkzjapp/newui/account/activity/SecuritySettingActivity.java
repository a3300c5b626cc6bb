/*
 * Shows and edits account security settings: nickname, bound phone, password, and QQ and WeChat
 * binding. initView creates the Handler, sets up the title bar and switch listeners, subscribes to
 * bus events, and then loads current values from the server. Switch taps never move a switch
 * directly. They start an unbind request, or a ShareSDK authorization whose result reaches
 * handleMessage through the Handler and then a bind request. Server success is posted on
 * mRxManager, and the subscriptions in onMsg flip the switches and update the texts.
 */
package net.ixrito.wkzjapp.newui.account.activity;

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
import net.ixrito.wkzjapp.bean.MergeAccountEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.EditUsertitleActivity;
import net.ixrito.wkzjapp.ui.mine.activity.PasswordResetActivity;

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
     * Filled by initUserInfo. While it is empty, switch taps are refused with a please-wait toast,
     * because the loaded data is not there yet.
     */
    String usertitle;
    /**
     * A value of "0" stops click from opening the nickname editor. It becomes "0" after a nickname
     * edit, phone bind or account merge event.
     */
    String ustatus;//换绑昵称用
    String mobile;
    /**
     * Passed unchanged to PasswordResetActivity, and set to "0" once a password edit event
     * arrives.
     */
    String pstatus;//更新修改密码用

    /**
     * Message codes read in handleMessage. The platform listener sends the auth codes from
     * ShareSDK callbacks.
     */
    private static final int MSG_SMSSDK_CALLBACK = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    /**
     * Created in initView with this activity as its callback, so messages end up in handleMessage.
     * Its queue is cleared in onDestroy.
     */
    private Handler handler;
    /**
     * Set in authorize, then reassigned in handleMessage from the platform name carried by the
     * completion message.
     */
    private Platform platform;

    @Override
    public int getLayoutId() {
        return R.layout.account_act_security_setting;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // The handler must exist before a switch tap can start authorization, which sends to it.
        // initHeader runs before initUserInfo so the listeners are already attached when the
        // loaded statuses call setChecked. Those calls are ignored because the switch is not
        // pressed.
        handler = new Handler(this);
        initHeader();
        onMsg();
        initUserInfo();
    }

    private void onMsg() {
        // Each subscription is keyed by an event name. In this class, only the third-party bind
        // and unbind events are posted, by doBindThirdParty and doUnbind.
        mRxManager.on("rx_security_setting_edit_usertitle", new Action1<String>() {
            @Override
            public void call(String o) {
                // Shows the new nickname and sets ustatus to "0", which locks further nickname
                // edits.
                tv_usertitle.setText(o);
                SecuritySettingActivity.this.ustatus = "0";
            }
        });

        mRxManager.on("rx_security_setting_edit_password", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Only the password status changes here; the payload is ignored.
                SecuritySettingActivity.this.pstatus = "0";
            }
        });

        mRxManager.on("rx_security_setting_bind_phone", new Action1<String>() {
            @Override
            public void call(String o) {
                // Masks the middle four digits of an 11-digit run, so 12345678901 becomes
                // 123****8901. A string without such a run is shown unchanged. The nickname text
                // gets the unmasked value.
                String s = o.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                tv_phone.setText("已绑定" + s);
                SecuritySettingActivity.this.ustatus = "0";
                tv_usertitle.setText(o);
            }
        });

        mRxManager.on("rx_security_setting_unbind_thirdparty", new Action1<String>() {
            @Override
            public void call(String o) {
                // "01" is QQ and "02" is WeChat, the same codes doUnbind and doBindThirdParty
                // send. Any other value changes nothing.
                if ("01".equals(o)) {
                    sw_qq.setChecked(false);
                } else if ("02".equals(o)) {
                    sw_wechat.setChecked(false);
                }
            }
        });

        mRxManager.on("rx_security_setting_bind_thirdparty", new Action1<String>() {
            @Override
            public void call(String o) {
                if ("01".equals(o)) {
                    sw_qq.setChecked(true);
                } else if ("02".equals(o)) {
                    sw_wechat.setChecked(true);
                }
            }
        });

        mRxManager.on("merge_account_success", new Action1<MergeAccountEven>() {
            @Override
            public void call(MergeAccountEven mergeAccountEven) {
                // Type 2 closes the screen. Any other type shows the merged phone, masked, as both
                // the phone and the nickname text, and locks nickname edits.
                if (mergeAccountEven.getType() == 2) {
                    finish();
                } else {
                    String s = mergeAccountEven.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    tv_phone.setText("已绑定" + s);
                    SecuritySettingActivity.this.ustatus = "0";
                    tv_usertitle.setText(s);
                }
            }
        });

        mRxManager.on("bind_account_success", new Action1<String>() {
            @Override
            public void call(String phone) {
                String s = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                tv_phone.setText("已绑定" + s);
                SecuritySettingActivity.this.ustatus = "0";
                tv_usertitle.setText(s);
            }
        });

        // A login event closes this screen.
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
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
                // isPressed separates user taps from setChecked calls made in code, such as
                // loading or bus events. Those calls must not start a bind or unbind.
                if (buttonView.isPressed()) {
                    // The toggle is undone at once, and the switch only moves when a success event
                    // arrives. A cancelled dialog or a failed request therefore leaves it matching
                    // the server.
                    buttonView.setChecked(!isChecked);
                    if (StringUtils.isEmpty(usertitle)) {
                        showShortToast("正在初始化数据，请稍后...");
                        return;
                    }
                    // isChecked is the state the user asked for. Off means unbind after
                    // confirmation; on means authorize with QQ before binding.
                    if (!isChecked) {
                        DialogHelper.getConfirmDialog(mContext, "确定解除绑定吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                doUnbind("01");
                            }
                        }).show();
                    } else {
                        authorize(QQ.NAME);
                    }
                }
            }
        });

        sw_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Same flow as the QQ switch, but with type "02" and the WeChat platform.
                if (buttonView.isPressed()) {
                    buttonView.setChecked(!isChecked);
                    if (StringUtils.isEmpty(usertitle)) {
                        showShortToast("正在初始化数据，请稍后...");
                        buttonView.setChecked(isChecked ? false : true);
                        return;
                    }
                    if (!isChecked) {
                        DialogHelper.getConfirmDialog(mContext, "确定解除绑定吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                doUnbind("02");
                            }
                        }).show();
                    } else {
                        authorize(Wechat.NAME);
                    }
                }
            }
        });
    }

    private void initUserInfo() {
        // Posts an empty JSON object, {}, to fetch the current settings.
        Map<String, Object> params = new HashMap<String, Object>();
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        Api.getDefault(1000)
                .getSecuritySettingInfo(body)
                .compose(RxSchedulers.<BaseRespose<Map<String, Object>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<Map<String, Object>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<Map<String, Object>> returnInfo) {
                        if (returnInfo.success()) {
                            Map<String, Object> retData = returnInfo.getData();
                            usertitle = (String) retData.get("usertitle");
                            mobile = (String) retData.get("mobile");
                            // String.valueOf turns a missing key into "null", which matches
                            // neither "0" nor "1". Nickname editing then stays allowed and neither
                            // switch is turned on.
                            ustatus = String.valueOf(retData.get("ustatus"));
                            pstatus = String.valueOf(retData.get("pstatus"));
                            String qqstatus = String.valueOf(retData.get("qqstatus"));
                            String wxstatus = String.valueOf(retData.get("wxstatus"));
                            tv_usertitle.setText(usertitle);
                            // An empty mobile shows the unbound label. Otherwise the number is
                            // masked like 123****8901.
                            if (StringUtils.isEmpty(mobile)) {
                                tv_phone.setText("未绑定");
                            } else {
                                String retMobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                                tv_phone.setText("已绑定" + retMobile);
                            }
                            // Only "1" turns a switch on. Any other value leaves it as it is and
                            // never forces it off.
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

    @OnClick({R.id.rl_usertitle, R.id.ci_edit_password, R.id.rl_phone})
    public void click(View v) {
        setConcurrenceView(v);
        Bundle bundle;
        switch (v.getId()) {
            case R.id.rl_usertitle:
                // "0" refuses the nickname editor with a toast. Any other value, including "null"
                // from a missing key, opens the editor with the current nickname.
                if ("0".equals(ustatus)) {
                    showShortToast("不能修改账号，原因：您的账号可能不是第三方社交账号快速注册生产的账号，或者您已经改过账号。");
                    return;
                }
                bundle = new Bundle();
                bundle.putString("usertitle", usertitle);
                EditUsertitleActivity.startAction((Activity) mContext, bundle);
                break;
            case R.id.ci_edit_password:
                bundle = new Bundle();
                bundle.putString("pstatus", pstatus);
                PasswordResetActivity.startAction((Activity) mContext, bundle);
                break;
            case R.id.rl_phone:
                JumpManager.getInstance().toBindPhone(this,null,"","",2);
                break;
            default:
                break;
        }
    }

    /**
     * Sends {"type": type} to unbindthirdparty behind a progress dialog. On success, the posted
     * event is what turns the matching switch off in onMsg.
     */
    private void doUnbind(final String type) {
        startProgressDialog("正在解除...");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000)
                .unbindthirdparty(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        // Both the success and error paths stop the dialog started above.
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

    //开始授权
    private void authorize(String platName) {
        // MobSDK is initialised on every authorization before the platform is fetched. The
        // listener is then attached before authorizing.
        MobSDK.init(this, "YOUR_MOBSDK_APP_KEY", "YOUR_MOBSDK_APP_SECRET");
        platform = ShareSDK.getPlatform(platName);
        doPlatformActionListener();
    }

    private void doPlatformActionListener() {
        // Results are turned into messages for handler, so handleMessage handles them on the
        // handler's thread. Only ACTION_USER_INFOR results are forwarded; for other actions,
        // errors are only printed.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    // The platform name and user-info map travel together, and handleMessage
                    // unpacks them in this order.
                    msg.obj = new Object[]{platform.getName(), res};
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                if (action == Platform.ACTION_USER_INFOR) {
                    handler.sendEmptyMessage(MSG_AUTH_ERROR);
                }
                t.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (action == Platform.ACTION_USER_INFOR) {
                    handler.sendEmptyMessage(MSG_AUTH_CANCEL);
                }
            }
        });
        //检测是否授权过，如果授权过先移除授权状态
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        //使用客户端登录
        platform.SSOSetting(false);
        //authorize与showUser单独调用一个即可
        platform.authorize();
        platform.showUser(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message first closes any progress dialog, whatever its code.
        stopProgressDialog();
        switch (msg.what) {
            case MSG_AUTH_CANCEL:
                showShortToast("取消授权");
                break;
            case MSG_AUTH_ERROR:
                showShortToast("授权失败");
                break;
            case MSG_AUTH_COMPLETE:
                showShortToast("授权成功");
                // objs[0] is the platform name and objs[1] the user-info map, as packed in
                // onComplete.
                Object[] objs = (Object[]) msg.obj;
                String platName = (String) objs[0];
                HashMap map = (HashMap) objs[1];
                platform = ShareSDK.getPlatform(platName);
                String openid = "";
                if (QQ.NAME.equals(platform.getName())) {
                    // For QQ, the unionid is fetched from the QQ graph endpoint with the session
                    // token, then bound with type "01".
                    getQQUnionid(platform.getDb().getToken(), new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // The failure toast is posted to handler so it runs on the handler's
                            // thread rather than on OkHttp's callback thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showShortToast(e.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // {...........,"unionid":"..."}
                            String[] split = response.body().string().split("\"unionid\":");
                            // Worked case: a body ending in "unionid":"ABC"} splits into a second
                            // part "ABC"}, and the text between its first two quotes is ABC. If
                            // the key is absent, nothing is bound and nothing is shown.
                            if (split.length < 2) {
                                return;
                            }
                            String unionid = split[1].split("\"")[1];
                            doBindThirdParty(unionid, "01");
                        }
                    });
                } else {
                    // For WeChat, the unionid is read from the platform's exported JSON data and
                    // sent as openid with type "02".
                    openid = JsonUtils.getValue(platform.getDb().exportData(), "unionid");
                    doBindThirdParty(openid, "02");
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Sends {"openid", "type"} to bindthirdparty. On success, the posted event turns the matching
     * switch on through onMsg.
     */
    private void doBindThirdParty(String openid, final String type) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("openid", openid);
        params.put("type", type);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000)
                .bindthirdparty(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        stopProgressDialog();
                        if (!returnInfo.success()) {
                            showShortToast(returnInfo.getMsg());
                            return;
                        }
                        showShortToast( "已绑定成功");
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
        // Drops queued auth messages so they are not handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void getQQUnionid(String token, Callback reponseCallback) {
        String url = "https://graph.qq.com/oauth2.0/me?access_token=" + token + "&unionid=1";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue returns at once, and OkHttp calls the callback later on its own thread, not the
        // main thread.
        client.newCall(request).enqueue(reponseCallback);
    }
}
