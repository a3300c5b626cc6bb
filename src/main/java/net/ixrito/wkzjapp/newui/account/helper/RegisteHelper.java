/*
 * Sends the registration-side requests: SMS code, normal registration and third-party
 * registration. It posts JSON bodies through Api and reports to one optional listener. A response
 * code of 1 counts as success; any other code shows the server message and skips the listener. No
 * Handler is created, and handleMessage does no work.
 */
package net.ixrito.wkzjapp.newui.account.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.LoadingDialog;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LoginInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisteHelper implements Handler.Callback {

    private Context mContext;
    private OnRegisteSuccessListener onRegisteSuccessListener;

    public void setOnRegisteSuccessListener(OnRegisteSuccessListener onRegisteSuccessListener) {
        this.onRegisteSuccessListener = onRegisteSuccessListener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Handles no codes and returns false for every message.
        return false;
    }

    public RegisteHelper(Context context) {
        this.mContext = context;
    }

    /**
     * 获取验证码
     *
     * @param tempUsername
     * @param tempKey
     */
    public void doSmscodeRequest(String tempUsername, String tempKey) {
        // Posts phone, the sign passed through unchanged, and type "10". The listener receives the
        // whole response so callers can read its fields.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", tempUsername);
        params.put("sign", tempKey);
        params.put("type", "10");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).smscode(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        if (returnInfo.getCode() == 1) {
                            if (onRegisteSuccessListener != null) {
                                onRegisteSuccessListener.onSmscodeSuccess(returnInfo);
                            }
                        } else {
                            ToastUitl.showShort(returnInfo.getMsg());
                        }
                    }
                });
    }

    /**
     * The caller builds the body. The response has no typed data, so the listener receives null,
     * and the toast shows after the listener has run.
     */
    public void doRegisterRequest(RequestBody body) {
        Api.getDefault(1000).register(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        if (returnInfo.getCode() != 1) {
                            ToastUitl.showShort(returnInfo.getMsg());
                            return;
                        }
                        if(onRegisteSuccessListener!=null){
                            onRegisteSuccessListener.onRegisteSuccess(null);
                        }
                        ToastUitl.showShort(R.string.register_success_sign_in);
                    }
                });
    }

    /**
     * 第三方注册用户
     */
    public void doThirdPartRegisterRequest(RequestBody body) {
        // On a code other than 1 the loading dialog is closed before the message toast. On success
        // the server's LoginInfo goes to the listener.
        Api.getDefault(1000).thirdpartyreg(body)
                .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<LoginInfo> returnInfo) {
                        if (returnInfo.getCode() != 1) {
                            LoadingDialog.cancelDialogForLoading();
                            ToastUitl.showShort(returnInfo.getMsg());
                            return;
                        }
                        if (onRegisteSuccessListener != null) {
                            onRegisteSuccessListener.onRegisteSuccess(returnInfo.getData());
                        }
                        ToastUitl.showShort(R.string.register_success_sign_in);
                    }
                });
    }

    /**
     * onRegisteSuccess gets null from doRegisterRequest and the server's LoginInfo from
     * doThirdPartRegisterRequest.
     */
    public interface OnRegisteSuccessListener {
        void onRegisteSuccess(LoginInfo loginInfo);

        void onSmscodeSuccess(BaseRespose returnInfo);
    }
}
