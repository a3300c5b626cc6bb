/*
 * Lazily creates one shared Observable that turns batches of new IM messages into one notification
 * per message. init registers the instance with TIMManager rather than on the config, and hands
 * the config back untouched; observers such as ChatPresenter then get each TIMMessage as the
 * argument.
 */
package com.example.timsdk.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * New message notifications; observers are notified of each new message separately.
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static volatile MessageEvent instance;

    private MessageEvent() {
    }

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        // The config is returned unchanged, so this can sit in the same chain as the other events'
        // init calls.
        TIMManager.getInstance().addMessageListener(this);
        return config;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Splits the batch in list order: a list of three messages gives three notifications. The
        // method returns false for every batch, empty ones included.
        for (TIMMessage item : list) {
            onNewMessage(item);
        }
        return false;
    }

    public void onNewMessage(TIMMessage message) {
        // Without setChanged, Observable.notifyObservers would drop the message.
        setChanged();
        notifyObservers(message);
    }
}
