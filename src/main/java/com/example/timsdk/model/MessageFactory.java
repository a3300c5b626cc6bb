package com.example.timsdk.model;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

/**
 * Builds a message by the type of its first element; returns null for unsupported types.
 */
public class MessageFactory {

    private MessageFactory() {
    }

    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        // Only the first element decides the wrapper type; any further elements are ignored here.
        TIMElem elem = message.getElement(0);
        switch (elem.getType()) {
            case Text:
                return new TextMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Custom:
                return new CustomMessage(message);
            // Every other element type yields null, so callers must skip null results.
            default:
                return null;
        }
    }
}
