// Stand-in for Tencent IM SDK (TIM, 3.x API): user status listener (com.tencent.imsdk.TIMUserStatusListener).
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
