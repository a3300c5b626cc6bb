// Stand-in for Tencent IM SDK (TIM, 3.x API): base of message elements (com.tencent.imsdk.TIMElem).
package com.tencent.imsdk;

public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }
}
