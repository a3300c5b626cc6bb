// Stand-in for Tencent IM SDK (TIM, 3.x API): group tips listener (com.tencent.imsdk.TIMGroupEventListener).
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
