/*
 * Drives one chat screen for a single conversation, chosen by type and peer id when constructed.
 * start subscribes to the shared MessageEvent and RefreshEvent and loads the newest page; stop
 * unsubscribes. New messages go to the view only when they belong to this conversation, while a
 * refresh clears the view and reloads. Sends and history fetches go through the SDK conversation
 * and report back to the ChatView from their callbacks.
 */
package com.example.timsdk.presenter;

import com.example.timsdk.event.MessageEvent;
import com.example.timsdk.event.RefreshEvent;
import com.example.timsdk.view.ChatView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Logic of the chat screen: sending messages, fetching history and receiving new messages.
 */
public class ChatPresenter implements Observer {

    /**
     * Page size of each history fetch: 20 messages per call.
     */
    private static final int LAST_MESSAGE_NUM = 20;

    private ChatView view;
    private TIMConversation conversation;
    /**
     * Set while a history fetch is in flight and cleared in both callbacks, so overlapping
     * getMessage calls collapse into one.
     */
    private boolean isGettingMessage = false;

    public ChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        // The conversation stays fixed for the presenter's life; update compares incoming messages
        // against its type and peer.
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    /**
     * Starts listening for new messages and fetches the latest messages.
     */
    public void start() {
        // Observers are added before the first fetch so no message arriving during the fetch is
        // missed.
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        getMessage(null);
    }

    /**
     * Stops listening.
     */
    public void stop() {
        // The event singletons keep references to their observers, so a presenter that is not
        // stopped keeps receiving updates.
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // The original message is passed back with the error code so the view can mark
                // which bubble failed.
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                view.onSendMessageSuccess(msg);
            }
        });
    }

    /**
     * Fetches the messages before message; fetches the latest ones when message is null.
     */
    public void getMessage(TIMMessage message) {
        // A call made while a fetch is pending returns at once without fetching; it is not queued.
        if (isGettingMessage) {
            return;
        }
        isGettingMessage = true;
        // A null anchor asks for the latest page; a message anchor asks for the 20 before it,
        // which is how scrolling back loads older history.
        conversation.getMessage(LAST_MESSAGE_NUM, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                isGettingMessage = false;
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                isGettingMessage = false;
                view.showMessage(timMessages);
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        // Messages are shown only if type and peer both match: a group message from another group,
        // or a private message from another user, is ignored.
        if (observable instanceof MessageEvent) {
            if (data instanceof TIMMessage) {
                TIMMessage msg = (TIMMessage) data;
                TIMConversation from = msg.getConversation();
                if (from != null && from.getType() == conversation.getType()
                        && conversation.getPeer().equals(from.getPeer())) {
                    view.showMessage(msg);
                }
            }
        } else if (observable instanceof RefreshEvent) {
            // The view is emptied first so the reloaded page does not duplicate what was shown.
            view.clearAllMessage();
            getMessage(null);
        }
    }
}
