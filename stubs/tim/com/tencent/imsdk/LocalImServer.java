// Stand-in for Tencent IM SDK (TIM, 3.x API): the in-memory IM "server" behind the stand-in. Tencent's IM service can't be
// reached from here, so groups, members and messages live in this process only: what this device
// sends to a group is kept and can be read back, nothing reaches anyone else.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalImServer {
    public static final LocalImServer INSTANCE = new LocalImServer();

    public static class Group {
        public final Map<String, TIMGroupMemberRoleType> roles = new LinkedHashMap<>();
        public final Map<String, String> nameCards = new HashMap<>();
        public final List<TIMMessage> messages = new ArrayList<>();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    final Map<String, Group> groups = new HashMap<>();
    final Map<String, List<TIMMessage>> c2c = new HashMap<>();
    String loginUser;

    public void post(Runnable r) {
        main.post(r);
    }

    public void error(final TIMCallBack cb, final int code, final String desc) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(code, desc);
                }
            });
        }
    }

    public void success(final TIMCallBack cb) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess();
                }
            });
        }
    }

    public <T> void error(final TIMValueCallBack<T> cb, final int code, final String desc) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(code, desc);
                }
            });
        }
    }

    public <T> void success(final TIMValueCallBack<T> cb, final T value) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess(value);
                }
            });
        }
    }

    public synchronized Group group(String groupId) {
        return groups.get(groupId);
    }

    public synchronized Group groupOrNew(String groupId) {
        Group g = groups.get(groupId);
        if (g == null) {
            g = new Group();
            groups.put(groupId, g);
        }
        return g;
    }

    public synchronized List<TIMMessage> c2c(String peer) {
        List<TIMMessage> list = c2c.get(peer);
        if (list == null) {
            list = new ArrayList<>();
            c2c.put(peer, list);
        }
        return list;
    }
}
