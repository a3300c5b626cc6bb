/*
 * Wraps a TIMMessage whose first element is text; MessageFactory builds it and its list item type
 * is TYPE_TEXT (0).
 */
package com.example.timsdk.model;

import com.tencent.imsdk.TIMMessage;

/**
 * A text message.
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public int getType() {
        return TYPE_TEXT;
    }
}
