package net.ixrito.wkzjapp.alichat.helper;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

import net.ixrito.wkzjapp.alichat.custom.ChattingOperationCustom;
import net.ixrito.wkzjapp.alichat.custom.ConversationListOperationCustom;
import net.ixrito.wkzjapp.alichat.custom.ConversationListUICustom;

/**
 * 注册云旺的界面和功能定制
 */
public class CustomHelper {

    public static void initCustom() {
        //聊天界面
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperationCustom.class);
        //会话列表
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, ConversationListOperationCustom.class);
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ConversationListUICustom.class);
        //通知栏
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitSampleHelper.class);
        //全局配置
        AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, YWSDKGlobalConfigSample.class);
    }
}
