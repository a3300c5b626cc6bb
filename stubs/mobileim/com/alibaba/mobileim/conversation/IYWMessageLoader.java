// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): a conversation's messages (com.alibaba.mobileim.conversation.IYWMessageLoader).
package com.alibaba.mobileim.conversation;

import java.util.List;

public interface IYWMessageLoader {
    List<YWMessage> getMessages();

    void deleteMessage(YWMessage message);
}
