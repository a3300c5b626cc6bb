// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): a message's content (com.alibaba.mobileim.conversation.YWMessageBody).
package com.alibaba.mobileim.conversation;

public class YWMessageBody {
    private final String content;
    private Object extraData;

    public YWMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
}
