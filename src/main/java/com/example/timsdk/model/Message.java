package com.example.timsdk.model;

import com.tencent.imsdk.TIMMessage;

/**
 * 消息基类，包装一条TIMMessage
 */
public abstract class Message {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_CUSTOM = 2;

    protected TIMMessage message;

    public Message(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getTimMessage() {
        return message;
    }

    /**
     * 列表的条目类型：0 文本，1 语音，2 自定义
     */
    public abstract int getType();

    public boolean isSelf() {
        return message.isSelf();
    }

    public String getSender() {
        return message.getSender() == null ? "" : message.getSender();
    }
}
