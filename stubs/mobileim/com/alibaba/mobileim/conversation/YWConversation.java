// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): a conversation (com.alibaba.mobileim.conversation.YWConversation). Messages are
// kept in memory in this process only.
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YWConversation {
    private final String conversationId;
    private final YWConversationType conversationType;
    private final YWConversationBody conversationBody;
    private final List<YWMessage> messages = Collections.synchronizedList(new ArrayList<YWMessage>());
    private final IYWMessageLoader messageLoader = new IYWMessageLoader() {
        @Override
        public List<YWMessage> getMessages() {
            synchronized (messages) {
                return new ArrayList<>(messages);
            }
        }

        @Override
        public void deleteMessage(YWMessage message) {
            messages.remove(message);
        }
    };

    public YWConversation(String conversationId, YWConversationType type, YWConversationBody body) {
        this.conversationId = conversationId;
        this.conversationType = type;
        this.conversationBody = body;
    }

    public String getConversationId() {
        return conversationId;
    }

    public YWConversationType getConversationType() {
        return conversationType;
    }

    public YWConversationBody getConversationBody() {
        return conversationBody;
    }

    public IYWMessageLoader getMessageLoader() {
        return messageLoader;
    }

    /** Keeps a message this device sent. */
    public void addMessage(YWMessage message) {
        messages.add(message);
    }

    /**
     * Always 0 in this stub, whatever the messages hold, while the SDK's conversation reports how
     * many of its messages are still unread.
     */
    public int getUnreadCount() {
        return 0;
    }
}
