// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): a one-to-one conversation (com.alibaba.mobileim.lib.presenter.conversation.P2PConversation).
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

public class P2PConversation extends YWConversation {
    public P2PConversation(String conversationId, YWP2PConversationBody body) {
        super(conversationId, YWConversationType.P2P, body);
    }
}
