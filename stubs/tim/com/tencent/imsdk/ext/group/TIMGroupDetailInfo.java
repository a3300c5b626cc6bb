// Stand-in for Tencent IM SDK (TIM, 3.x API): a group's details (com.tencent.imsdk.ext.group.TIMGroupDetailInfo).
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo {
    private final String groupId;
    private final long memberNum;

    public TIMGroupDetailInfo(String groupId, long memberNum) {
        this.groupId = groupId;
        this.memberNum = memberNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getMemberNum() {
        return memberNum;
    }
}
