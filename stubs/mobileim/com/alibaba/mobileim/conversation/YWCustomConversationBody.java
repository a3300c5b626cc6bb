// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): custom (system) conversation body (com.alibaba.mobileim.conversation.YWCustomConversationBody).
package com.alibaba.mobileim.conversation;

public class YWCustomConversationBody extends YWConversationBody {
    private final String identity;

    public YWCustomConversationBody(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }
}
