// Stand-in for Tencent IM SDK (TIM, 3.x API): conversation types (com.tencent.imsdk.TIMConversationType).
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
