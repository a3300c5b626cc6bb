// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the stand-in's in-memory conversation list.
package com.alibaba.mobileim.kit.conversation;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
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
