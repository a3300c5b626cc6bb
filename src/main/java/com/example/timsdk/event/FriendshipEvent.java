package com.example.timsdk.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * Friendship (relation chain) notifications. Live chat takes place only in groups and friendships
 * are not listened to, so observers receive no notifications.
 */
public class FriendshipEvent extends Observable {

    private static volatile FriendshipEvent instance;

    private FriendshipEvent() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static FriendshipEvent getInstance() {
        if (instance == null) {
            synchronized (FriendshipEvent.class) {
                if (instance == null) {
                    instance = new FriendshipEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Leaves config as it is and returns it, so it can be chained like the other events' init.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
