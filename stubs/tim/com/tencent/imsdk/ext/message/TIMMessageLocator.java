// Stand-in for Tencent IM SDK (TIM, 3.x API): points at a message, e.g. a revoked one (com.tencent.imsdk.ext.message.TIMMessageLocator).
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
    private final String conversationId;
    private final long timestamp;

    public TIMMessageLocator(String conversationId, long timestamp) {
        this.conversationId = conversationId;
        this.timestamp = timestamp;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
