/*
 * Lazily creates one shared Observable that forwards group tips from the IM SDK to its observers.
 * init registers the instance as the group event listener on the given user config and returns
 * that same config, so calls can be chained. Each tip then reaches every observer as the
 * notification argument.
 */
package com.example.timsdk.event;

import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * Group event notifications (group tips such as members joining or leaving the group).
 */
public class GroupEvent extends Observable implements TIMGroupEventListener {

    private static volatile GroupEvent instance;

    private GroupEvent() {
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronised first check see a fully
     * built instance, and the second check inside the lock stops two threads from each creating
     * one.
     */
    public static GroupEvent getInstance() {
        if (instance == null) {
            synchronized (GroupEvent.class) {
                if (instance == null) {
                    instance = new GroupEvent();
                }
            }
        }
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        config.setGroupEventListener(this);
        return config;
    }

    @Override
    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
        // java.util.Observable delivers nothing unless the changed flag is set first, so every tip
        // needs this call before notifying.
        setChanged();
        notifyObservers(elem);
    }
}
