// Stand-in for Tencent IM SDK (TIM, 3.x API): result callback (com.tencent.imsdk.TIMCallBack).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
