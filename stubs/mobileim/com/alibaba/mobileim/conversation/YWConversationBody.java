// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): base of conversation bodies (com.alibaba.mobileim.conversation.YWConversationBody).
package com.alibaba.mobileim.conversation;

public abstract class YWConversationBody {
}
