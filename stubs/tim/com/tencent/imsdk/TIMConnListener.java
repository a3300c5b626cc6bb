// Stand-in for Tencent IM SDK (TIM, 3.x API): connection listener (com.tencent.imsdk.TIMConnListener).
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
