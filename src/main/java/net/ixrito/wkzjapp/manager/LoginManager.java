/*
 * Keeps one shared instance, created on the first getInstance call, that ties the app's account to
 * the YunWang IM session. AliLogin passes the account's user id and password to LoginSampleHelper
 * and relays success or error to the caller's LoginListener. logout calls the server first and,
 * only when the server accepts, clears the local user data and then ends the IM session without
 * waiting for its result.
 */
package net.ixrito.wkzjapp.manager;

import android.content.Context;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;

/**
 * Sign-in matters: the second sign-in to Alibaba's YunWang IM after the app's sign-in succeeds, and
 * signing out.
 */
public class LoginManager {
    private static LoginManager loginManager;

    protected LoginManager() {
    }

    /**
     * synchronized stops two threads from each creating an instance on the first call.
     */
    public static synchronized LoginManager getInstance() {
        if (loginManager == null) {
            loginManager = new LoginManager();
        }
        return loginManager;
    }

    /**
     * Signs in to YunWang with the app account; the result goes to listener.
     */
    public void AliLogin(LoginInfo loginUserBean, final LoginListener listener) {
        // A null bean, or one that is not signed in, stops here with code -1 and a message saying
        // the user is not signed in, and no IM call is made.
        if (loginUserBean == null || !loginUserBean.isLogin()) {
            if (listener != null) {
                listener.onError(-1, "未登录");
            }
            return;
        }
        // The user id, whatever its type, is turned into a string for the IM account.
        String userid = String.valueOf(loginUserBean.getUserid());
        String password = loginUserBean.getPassword();
        LoginSampleHelper.getInstance().login_Sample(userid, password, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(int code, String info) {
                if (listener != null) {
                    listener.onError(code, info);
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Signs out: tells the server, and on success clears the locally saved user details and signs
     * out of YunWang.
     */
    public void logout(Context context, final LogoutListener listener) {
        Api.getDefault(1000).logout()
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(context, false) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        // Local data is cleared only after the server accepts the logout, so a
                        // failed request leaves the user signed in both locally and in IM.
                        AppApplication.logoutUserInfo();
                        aliLogout();
                        if (listener != null) {
                            listener.onSuccess(returnInfo);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The base class's error handling runs first, and then the listener gets
                        // the message.
                        super._onError(message);
                        if (listener != null) {
                            listener.onError(message);
                        }
                    }
                });
    }

    private void aliLogout() {
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        // Without an IM kit there is no IM session to end, so the method does nothing.
        if (imKit == null) {
            return;
        }
        // The IM logout result is ignored, so logout's listener is told of success without waiting
        // for this callback, and an IM failure is never reported.
        imKit.getLoginService().logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {

            }

            @Override
            public void onError(int code, String info) {

            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    public interface LoginListener {
        void onSuccess(Object... result);

        void onError(int errCode, String description);
    }

    public interface LogoutListener {
        void onSuccess(BaseRespose returnInfo);

        void onError(String message);
    }
}
