// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): login states (com.alibaba.mobileim.login.YWLoginState).
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle, logining, success, fail, disconnect
}
