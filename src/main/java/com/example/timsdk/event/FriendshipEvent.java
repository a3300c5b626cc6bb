package com.example.timsdk.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * 好友关系链通知。直播聊天只在群里进行，不监听好友关系链，观察者不会收到通知。
 */
public class FriendshipEvent extends Observable {

    private static volatile FriendshipEvent instance;

    private FriendshipEvent() {
    }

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

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
