// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): chat page customisation (com.alibaba.mobileim.aop.custom.IMChattingPageOperateion).
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

import java.util.List;

public class IMChattingPageOperateion extends BaseAdvice {
    public IMChattingPageOperateion(Pointcut pointcut) {
        super(pointcut);
    }

    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, YWConversation conversation, List<ReplyBarItem> itemList) {
        return itemList;
    }

    public View getCustomView(Fragment fragment, YWMessage message, View convertView, int viewType, YWContactHeadLoadHelper headLoadHelper) {
        return convertView;
    }

    /** -1: not a custom message view. */
    public int getCustomViewType(YWMessage message) {
        return -1;
    }

    public int getCustomViewTypeCount() {
        return 0;
    }

    public boolean needHideHead(int viewType) {
        return false;
    }

    public boolean needHideName(int viewType) {
        return false;
    }
}
