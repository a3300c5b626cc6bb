// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): total unread count listener (com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener).
package com.alibaba.mobileim.conversation;

public interface IYWConversationUnreadChangeListener {
    void onUnreadChange();
}
