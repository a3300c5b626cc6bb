// Stand-in for Tencent IM SDK (TIM, 3.x API): a message of elements (com.tencent.imsdk.TIMMessage).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private String sender = "";
    /**
     * Starts true and stays true, since every message here is sent from this device. In TIM,
     * isSelf is false for messages received from others.
     */
    private boolean self = true;
    private TIMUserProfile senderProfile;
    private TIMGroupMemberInfo senderGroupMemberProfile;
    private TIMConversation conversation;

    /** @return 0 on success */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public long getElementCount() {
        return elems.size();
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMUserProfile getSenderProfile() {
        return senderProfile;
    }

    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return senderGroupMemberProfile;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void onSent(String sender, TIMUserProfile profile, TIMGroupMemberInfo memberInfo, TIMConversation conversation) {
        this.sender = sender;
        this.self = true;
        this.senderProfile = profile;
        this.senderGroupMemberProfile = memberInfo;
        this.conversation = conversation;
    }

    @Override
    public String toString() {
        return "TIMMessage{sender=" + sender + ", elems=" + elems.size() + "}";
    }
}
