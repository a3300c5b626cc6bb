// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): a member of a tribe (com.alibaba.mobileim.gingko.model.tribe.YWTribeMember).
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribeMember {
    private final String userId;

    public YWTribeMember(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
