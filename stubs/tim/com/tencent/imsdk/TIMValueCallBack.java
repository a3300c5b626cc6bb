// Stand-in for Tencent IM SDK (TIM, 3.x API): result callback with a value (com.tencent.imsdk.TIMValueCallBack).
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
