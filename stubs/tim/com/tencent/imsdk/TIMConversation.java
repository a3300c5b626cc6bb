// Stand-in for Tencent IM SDK (TIM, 3.x API): a C2C or group conversation (com.tencent.imsdk.TIMConversation). Sent messages
// are kept in the in-memory server and read back by getMessage.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final LocalImServer server = LocalImServer.INSTANCE;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            server.error(callBack, TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (msg == null || msg.getElementCount() == 0) {
            server.error(callBack, TIMManager.ERR_INVALID_PARAMETERS, "empty message");
            return;
        }
        synchronized (server) {
            if (type == TIMConversationType.Group) {
                LocalImServer.Group group = server.group(peer);
                if (group == null) {
                    server.error(callBack, TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                    return;
                }
                TIMGroupMemberRoleType role = group.roles.get(user);
                if (role == null) {
                    server.error(callBack, TIMManager.ERR_NOT_GROUP_MEMBER, "not a group member");
                    return;
                }
                msg.onSent(user, new TIMUserProfile(user, group.nameCards.get(user)),
                        new TIMGroupMemberInfo(user, group.nameCards.get(user), role), this);
                group.messages.add(msg);
            } else {
                msg.onSent(user, new TIMUserProfile(user, null), null, this);
                server.c2c(peer).add(msg);
            }
        }
        server.success(callBack, msg);
    }

    /** The latest count messages before last (all when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callBack) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            server.error(callBack, TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMMessage> result = new ArrayList<>();
        synchronized (server) {
            List<TIMMessage> all;
            if (type == TIMConversationType.Group) {
                LocalImServer.Group group = server.group(peer);
                all = group == null ? new ArrayList<TIMMessage>() : group.messages;
            } else {
                all = server.c2c(peer);
            }
            int end = last == null ? all.size() : all.indexOf(last);
            if (end < 0) {
                end = all.size();
            }
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(all.get(i));
            }
        }
        server.success(callBack, result);
    }
}
