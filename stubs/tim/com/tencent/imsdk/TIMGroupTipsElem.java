// Stand-in for Tencent IM SDK (TIM, 3.x API): group tips element, e.g. someone joined or quit (com.tencent.imsdk.TIMGroupTipsElem).
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    public enum TipsType {
        Join, Quit, ModifyMemberInfo
    }

    private final TipsType tipsType;
    private final String groupId;
    private final String opUser;

    public TIMGroupTipsElem(TipsType tipsType, String groupId, String opUser) {
        type = TIMElemType.GroupTips;
        this.tipsType = tipsType;
        this.groupId = groupId;
        this.opUser = opUser;
    }

    public String getGroupId() {
        return groupId;
    }
}
