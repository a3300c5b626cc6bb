// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): notification customisation (com.alibaba.mobileim.aop.custom.IMNotification).
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;

public class IMNotification extends BaseAdvice {
    public IMNotification(Pointcut pointcut) {
        super(pointcut);
    }

    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return true;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }

    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int allCount, IMSmilyCache smilyCache) {
        return null;
    }

    public String getTicker(YWConversation conversation, YWMessage message, int totalUnReadCount) {
        return null;
    }

    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int totalUnReadCount) {
        return null;
    }

    public int getNotificationIconResID() {
        return 0;
    }

    public int getNotificationSoundResId() {
        return 0;
    }

    public String getAppName() {
        return null;
    }
}
