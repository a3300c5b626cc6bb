package com.example.timsdk.model;

import com.tencent.imsdk.TIMMessage;

/**
 * 自定义消息，内容是MessageAction的json
 */
public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public int getType() {
        return TYPE_CUSTOM;
    }
}
