// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the kit's connection core (com.alibaba.mobileim.YWIMCore). Yunwang's IM service
// can't be reached from here: a login attempt ends in the fail state and answers with an error;
// nobody is ever logged in.
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.login.YWLoginState;

public class YWIMCore implements IYWLoginService {
    public static final int ERR_NOT_REACHABLE = -1;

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

    @Override
    public void login(YWLoginParam param, final IWxCallback callback) {
        loginState = YWLoginState.logining;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loginState = YWLoginState.fail;
                if (callback != null) {
                    callback.onError(ERR_NOT_REACHABLE, "IM service not reachable");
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
