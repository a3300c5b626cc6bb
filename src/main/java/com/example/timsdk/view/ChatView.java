/*
 * Lists the callbacks the chat screen implements. ChatPresenter calls the message display,
 * clearing and send-result methods, while ChatInput calls sendText and the three voice-recording
 * methods as the user taps send or holds the voice panel.
 */
package com.example.timsdk.view;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

/**
 * The chat screen.
 */
public interface ChatView {

    /**
     * Called for one new message of this conversation as it arrives.
     */
    void showMessage(TIMMessage message);

    /**
     * Called with a page of history fetched by ChatPresenter.getMessage.
     */
    void showMessage(List<TIMMessage> messages);

    void showRevokeMessage(TIMMessageLocator locator);

    void clearAllMessage();

    void onSendMessageSuccess(TIMMessage message);

    /**
     * Receives the SDK error code and text together with the message that failed.
     */
    void onSendMessageFail(int code, String desc, TIMMessage message);

    void sendImage();

    void sendPhoto();

    void sendText();

    void sendFile();

    /**
     * startSendVoice, endSendVoice and cancelSendVoice are called by ChatInput on press, release
     * and cancel of the hold-to-talk panel.
     */
    void startSendVoice();

    void endSendVoice();

    void sendVideo(String fileName);

    void cancelSendVoice();

    void sending();

    void showDraft(TIMMessageDraft draft);

    void videoAction();

    void showToast(String msg);
}
