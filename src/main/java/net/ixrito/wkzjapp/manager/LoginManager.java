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
 * 登录相关：应用登录成功后的阿里云旺（IM）二次登录，以及退出登录
 */
public class LoginManager {
    private static LoginManager loginManager;

    protected LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (loginManager == null) {
            loginManager = new LoginManager();
        }
        return loginManager;
    }

    /**
     * 用应用账号登录云旺，结果交给listener
     */
    public void AliLogin(LoginInfo loginUserBean, final LoginListener listener) {
        if (loginUserBean == null || !loginUserBean.isLogin()) {
            if (listener != null) {
                listener.onError(-1, "未登录");
            }
            return;
        }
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
     * 退出登录：通知服务器，成功后清掉本地保存的用户信息并退出云旺
     */
    public void logout(Context context, final LogoutListener listener) {
        Api.getDefault(1000).logout()
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(context, false) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        AppApplication.logoutUserInfo();
                        aliLogout();
                        if (listener != null) {
                            listener.onSuccess(returnInfo);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        if (listener != null) {
                            listener.onError(message);
                        }
                    }
                });
    }

    private void aliLogout() {
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        if (imKit == null) {
            return;
        }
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
