// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): conversation list behaviour customisation (com.alibaba.mobileim.aop.custom.IMConversationListOperation).
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMConversationListOperation extends BaseAdvice {
    public IMConversationListOperation(Pointcut pointcut) {
        super(pointcut);
    }

    public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
        return 0;
    }

    public String getConversationHeadPath(Fragment fragment, YWConversation conversation) {
        return null;
    }

    public String getConversationName(Fragment fragment, YWConversation conversation) {
        return null;
    }

    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        return false;
    }
}
