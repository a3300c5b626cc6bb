package com.example.timsdk.model;

/**
 * 自定义消息的内容：动作和数据，以json放在TIMCustomElem里
 */
public class MessageAction {

    private String action;
    private MessageData data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public MessageData getData() {
        return data;
    }

    public void setData(MessageData data) {
        this.data = data;
    }
}
