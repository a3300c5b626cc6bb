package com.example.timsdk.model;

import com.tencent.imsdk.TIMMessage;

/**
 * A custom message; its content is the json of a MessageAction.
 */
public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        super(message);
    }

    /**
     * Built for Custom elements; reports list type 2 and does not parse the json.
     */
    @Override
    public int getType() {
        return TYPE_CUSTOM;
    }
}
