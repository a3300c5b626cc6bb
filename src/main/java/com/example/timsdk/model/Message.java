package com.example.timsdk.model;

import com.tencent.imsdk.TIMMessage;

/**
 * Base class of messages; wraps one TIMMessage.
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
     * Item type in the list: 0 text, 1 voice, 2 custom.
     */
    public abstract int getType();

    public boolean isSelf() {
        return message.isSelf();
    }

    public String getSender() {
        // Never returns null: a missing sender becomes the empty string, so callers can compare
        // directly.
        return message.getSender() == null ? "" : message.getSender();
    }
}
