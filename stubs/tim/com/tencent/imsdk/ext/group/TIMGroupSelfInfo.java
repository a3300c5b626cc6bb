// Stand-in for Tencent IM SDK (TIM, 3.x API): the logged-in user's own membership of a group (com.tencent.imsdk.ext.group.TIMGroupSelfInfo).
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberRoleType;

public class TIMGroupSelfInfo {
    private final TIMGroupMemberRoleType role;
    private final String nameCard;

    public TIMGroupSelfInfo(TIMGroupMemberRoleType role, String nameCard) {
        this.role = role;
        this.nameCard = nameCard;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }

    public String getNameCard() {
        return nameCard;
    }
}
