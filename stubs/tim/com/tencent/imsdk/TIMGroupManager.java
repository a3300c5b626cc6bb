// Stand-in for Tencent IM SDK (TIM, 3.x API): joining and leaving groups (com.tencent.imsdk.TIMGroupManager). Groups live in
// the in-memory server; joining a group this machine has not seen creates it.
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private final LocalImServer server = LocalImServer.INSTANCE;

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            server.error(callBack, TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (groupId == null || groupId.isEmpty()) {
            server.error(callBack, TIMManager.ERR_INVALID_PARAMETERS, "group id missing");
            return;
        }
        synchronized (server) {
            LocalImServer.Group group = server.groupOrNew(groupId);
            if (!group.roles.containsKey(user)) {
                // Membership is granted at once as a normal member, and the reason is ignored. In
                // TIM, the group's join option decides whether an admin must approve, and the
                // reason goes to the approvers.
                group.roles.put(user, TIMGroupMemberRoleType.Normal);
            }
        }
        server.success(callBack);
        TIMManager.getInstance().groupTips(new TIMGroupTipsElem(TIMGroupTipsElem.TipsType.Join, groupId, user));
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            server.error(callBack, TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (server) {
            LocalImServer.Group group = server.group(groupId);
            if (group == null) {
                server.error(callBack, TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (group.roles.remove(user) == null) {
                server.error(callBack, TIMManager.ERR_NOT_GROUP_MEMBER, "not a group member");
                return;
            }
            group.nameCards.remove(user);
        }
        server.success(callBack);
        TIMManager.getInstance().groupTips(new TIMGroupTipsElem(TIMGroupTipsElem.TipsType.Quit, groupId, user));
    }
}
