// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the kit's connection core (com.alibaba.mobileim.YWIMCore). Yunwang's IM service
// can't be reached from here: the IM is in this process, so logging in the kit's account succeeds.
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.login.YWLoginState;

public class YWIMCore implements IYWLoginService {
    private final String userId;
    private volatile YWLoginState loginState = YWLoginState.idle;

    YWIMCore(String userId) {
        this.userId = userId;
    }

    public String getLoginUserId() {
        return userId;
    }

    public YWLoginState getLoginState() {
        return loginState;
    }

    /**
     * The param is never read here, so any user ID or password logs in, unlike the real SDK, which
     * checks them with its service.
     */
    @Override
    public void login(YWLoginParam param, final IWxCallback callback) {
        loginState = YWLoginState.logining;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loginState = YWLoginState.success;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void logout(final IWxCallback callback) {
        loginState = YWLoginState.idle;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }
}
