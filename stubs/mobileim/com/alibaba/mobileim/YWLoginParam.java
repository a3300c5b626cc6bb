// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): login parameters (com.alibaba.mobileim.YWLoginParam).
package com.alibaba.mobileim;

public class YWLoginParam {
    private final String userId;
    private final String password;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }

    public String getUserId() {
        return userId;
    }
}
