// Stand-in for Tencent IM SDK (TIM, 3.x API): group member roles (com.tencent.imsdk.TIMGroupMemberRoleType).
package com.tencent.imsdk;

public enum TIMGroupMemberRoleType {
    NotMember(0), Normal(200), Admin(300), Owner(400);

    private final long value;

    TIMGroupMemberRoleType(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
