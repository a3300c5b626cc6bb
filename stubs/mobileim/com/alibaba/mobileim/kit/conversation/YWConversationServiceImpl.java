// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the stand-in's in-memory conversation list. A tribe's members are
// those who have sent to it; each new member is told in the tribe system conversation ("sysTribe").
package com.alibaba.mobileim.kit.conversation;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YWConversationServiceImpl implements IYWConversationService {
    /** The identity of the tribe system conversation. */
    public static final String SYSTEM_TRIBE = "sysTribe";

    private final String appKey;
    private final Map<String, YWConversation> conversations = new LinkedHashMap<>();
    private final List<IYWConversationUnreadChangeListener> unreadListeners = new ArrayList<>();
    private YWConversation top;

    public YWConversationServiceImpl(String appKey) {
        this.appKey = appKey;
    }

    public synchronized YWConversation getOrCreateP2P(String userId, String userAppKey) {
        String id = "p2p" + userId;
        YWConversation c = conversations.get(id);
        if (c == null) {
            c = new P2PConversation(id, new YWP2PConversationBody(new Contact(userId, userAppKey)));
            conversations.put(id, c);
        }
        return c;
    }

    public synchronized YWConversation getOrCreateTribe(long tribeId) {
        String id = "tribe" + tribeId;
        YWConversation c = conversations.get(id);
        if (c == null) {
            c = new YWConversation(id, YWConversationType.Tribe, new YWTribeConversationBody(new YWTribe(tribeId)));
            conversations.put(id, c);
        }
        return c;
    }

    /** Keeps a message sent in the conversation; a first message in a tribe makes its author a member. */
    public synchronized void send(YWConversation conversation, YWMessage message) {
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            long tribeId = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeId();
            if (!getTribeMembers(tribeId).contains(message.getAuthorUserId())) {
                YWConversation system = conversations.get(SYSTEM_TRIBE);
                if (system == null) {
                    system = new YWConversation(SYSTEM_TRIBE, YWConversationType.Custom, new YWCustomConversationBody(SYSTEM_TRIBE));
                    conversations.put(SYSTEM_TRIBE, system);
                }
                system.addMessage(new YWMessage(SYSTEM_TRIBE, SYSTEM_TRIBE, YWMessage.SUB_TYPE_TEXT,
                        message.getAuthorUserId() + " 加入了群 " + tribeId));
            }
        }
        conversation.addMessage(message);
    }

    /** Who has sent to the tribe, first sender first. */
    public synchronized List<String> getTribeMembers(long tribeId) {
        List<String> members = new ArrayList<>();
        YWConversation tribe = conversations.get("tribe" + tribeId);
        if (tribe != null) {
            for (YWMessage message : tribe.getMessageLoader().getMessages()) {
                if (!members.contains(message.getAuthorUserId())) {
                    members.add(message.getAuthorUserId());
                }
            }
        }
        return members;
    }

    @Override
    public synchronized int getAllUnreadCount() {
        int count = 0;
        for (YWConversation c : conversations.values()) {
            count += c.getUnreadCount();
        }
        return count;
    }

    @Override
    public synchronized void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        if (listener != null && !unreadListeners.contains(listener)) {
            unreadListeners.add(listener);
        }
    }

    @Override
    public synchronized YWConversation getConversation(String userId) {
        return conversations.get("p2p" + userId);
    }

    @Override
    public synchronized YWConversation getConversationByConversationId(String conversationId) {
        return conversations.get(conversationId);
    }

    @Override
    public synchronized void setTopConversation(YWConversation conversation) {
        top = conversation;
    }

    @Override
    public synchronized List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<>();
        if (top != null && conversations.containsValue(top)) {
            list.add(top);
        }
        for (YWConversation c : conversations.values()) {
            if (c != top) {
                list.add(c);
            }
        }
        return list;
    }
}
