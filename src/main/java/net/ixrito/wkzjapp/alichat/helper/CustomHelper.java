/*
 * Binds five IM SDK pointcuts to the classes that customise them: the chat screen, the
 * conversation list's operations and its UI, the notification bar, and the SDK's global
 * configuration.
 */
package net.ixrito.wkzjapp.alichat.helper;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

import net.ixrito.wkzjapp.alichat.custom.ChattingOperationCustom;
import net.ixrito.wkzjapp.alichat.custom.ConversationListOperationCustom;
import net.ixrito.wkzjapp.alichat.custom.ConversationListUICustom;

/**
 * Registers the Yunwang IM customisations of screens and features.
 */
public class CustomHelper {

    public static void initCustom() {
        //chat screen
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperationCustom.class);
        //conversation list
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, ConversationListOperationCustom.class);
        // The conversation list has two bindings, one for its operations and one for its UI.
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ConversationListUICustom.class);
        //notification bar
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitSampleHelper.class);
        //global configuration
        AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfigSample.class);
    }
}
