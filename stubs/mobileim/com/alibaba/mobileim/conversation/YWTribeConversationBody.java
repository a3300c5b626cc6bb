// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): tribe conversation body (com.alibaba.mobileim.conversation.YWTribeConversationBody).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public class YWTribeConversationBody extends YWConversationBody {
    private final YWTribe tribe;

    public YWTribeConversationBody(YWTribe tribe) {
        this.tribe = tribe;
    }

    public YWTribe getTribe() {
        return tribe;
    }
}
