// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the customisation points (com.alibaba.mobileim.aop.PointCutEnum).
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_OPERATION_POINTCUT,
    CONVERSATION_FRAGMENT_OPERATION_POINTCUT,
    CONVERSATION_FRAGMENT_UI_POINTCUT,
    NOTIFICATION_POINTCUT,
    YWSDK_GLOBAL_CONFIG_POINTCUT
}
