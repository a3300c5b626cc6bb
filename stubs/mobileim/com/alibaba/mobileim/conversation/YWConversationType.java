// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): conversation kinds (com.alibaba.mobileim.conversation.YWConversationType).
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe, Custom
}
