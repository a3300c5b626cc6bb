// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): a chat message (com.alibaba.mobileim.conversation.YWMessage).
package com.alibaba.mobileim.conversation;

public class YWMessage {
    public static final int SUB_TYPE_TEXT = 0;

    private final String conversationId;
    private final String authorId;
    private final int subType;
    private final long timeInMillisecond;
    private final YWMessageBody messageBody;

    public YWMessage(String conversationId, String authorId, int subType, String content) {
        this.conversationId = conversationId;
        this.authorId = authorId;
        this.subType = subType;
        this.timeInMillisecond = System.currentTimeMillis();
        this.messageBody = new YWMessageBody(content);
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getAuthorUserId() {
        return authorId;
    }

    public int getSubType() {
        return subType;
    }

    public long getTimeInMillisecond() {
        return timeInMillisecond;
    }

    public YWMessageBody getMessageBody() {
        return messageBody;
    }
}
