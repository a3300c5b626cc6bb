// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): one-to-one conversation body (com.alibaba.mobileim.conversation.YWP2PConversationBody).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class YWP2PConversationBody extends YWConversationBody {
    private final IYWContact contact;

    public YWP2PConversationBody(IYWContact contact) {
        this.contact = contact;
    }

    public IYWContact getContact() {
        return contact;
    }
}
