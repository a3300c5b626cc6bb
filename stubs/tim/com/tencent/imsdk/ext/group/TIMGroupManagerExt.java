// Stand-in for Tencent IM SDK (TIM, 3.x API): group details and member info (com.tencent.imsdk.ext.group.TIMGroupManagerExt),
// against the in-memory server of the stand-in.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.LocalImServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();
    private final LocalImServer server = LocalImServer.INSTANCE;

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    public static class ModifyMemberInfoParam {
        private final String groupId;
        private final String identifier;
        private String nameCard;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            this.groupId = groupId;
            this.identifier = identifier;
        }

        public ModifyMemberInfoParam setNameCard(String nameCard) {
            this.nameCard = nameCard;
            return this;
        }
    }

    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            server.error(callBack, TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMGroupDetailInfo> infos = new ArrayList<>();
        synchronized (server) {
            for (String id : groupIds) {
                LocalImServer.Group group = server.group(id);
                if (group != null) {
                    infos.add(new TIMGroupDetailInfo(id, group.roles.size()));
                }
            }
        }
        if (infos.isEmpty() && !groupIds.isEmpty()) {
            server.error(callBack, TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
            return;
        }
        server.success(callBack, infos);
    }

    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            server.error(callBack, TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMGroupSelfInfo info = null;
        synchronized (server) {
            LocalImServer.Group group = server.group(groupId);
            if (group != null && group.roles.containsKey(user)) {
                info = new TIMGroupSelfInfo(group.roles.get(user), group.nameCards.get(user));
            }
        }
        if (info == null) {
            server.error(callBack, TIMManager.ERR_NOT_GROUP_MEMBER, "not a group member");
        } else {
            server.success(callBack, info);
        }
    }

    public void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack callBack) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            server.error(callBack, TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (server) {
            LocalImServer.Group group = server.group(param.groupId);
            if (group == null) {
                server.error(callBack, TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (!group.roles.containsKey(param.identifier)) {
                server.error(callBack, TIMManager.ERR_NOT_GROUP_MEMBER, "not a group member");
                return;
            }
            // Any logged-in user may set any member's name card in this stub, as long as the
            // member is in the group; the Tencent IM service lets only the group owner or an admin
            // change another member's card.
            if (param.nameCard != null) {
                group.nameCards.put(param.identifier, param.nameCard);
            }
        }
        server.success(callBack);
    }
}
