/*
 * Wraps a TIMMessage whose first element is sound; MessageFactory builds it and its list item type
 * is TYPE_VOICE (1).
 */
package com.example.timsdk.model;

import com.tencent.imsdk.TIMMessage;

/**
 * A voice message.
 */
public class VoiceMessage extends Message {

    public VoiceMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public int getType() {
        return TYPE_VOICE;
    }
}
