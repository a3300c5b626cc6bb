package com.example.timsdk.model;

/**
 * Content of a custom message: an action and its data, put as json into a TIMCustomElem.
 */
public class MessageAction {

    /**
     * Plain holder with no checks; both getters return null until something sets them.
     */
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
