// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the conversation list (com.alibaba.mobileim.conversation.IYWConversationService).
package com.alibaba.mobileim.conversation;

import java.util.List;

public interface IYWConversationService {
    int getAllUnreadCount();

    void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    /** The one-to-one conversation with a user, or null when there is none. */
    YWConversation getConversation(String userId);

    YWConversation getConversationByConversationId(String conversationId);

    void setTopConversation(YWConversation conversation);

    List<YWConversation> getConversationList();
}
