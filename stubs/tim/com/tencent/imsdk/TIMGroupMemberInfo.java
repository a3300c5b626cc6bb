// Stand-in for Tencent IM SDK (TIM, 3.x API): a group member (com.tencent.imsdk.TIMGroupMemberInfo).
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private final String user;
    private final String nameCard;
    private final TIMGroupMemberRoleType role;

    public TIMGroupMemberInfo(String user, String nameCard, TIMGroupMemberRoleType role) {
        this.user = user;
        this.nameCard = nameCard == null ? "" : nameCard;
        this.role = role;
    }

    public String getUser() {
        return user;
    }

    public String getNameCard() {
        return nameCard;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }
}
