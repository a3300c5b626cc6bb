// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): logging in to the IM service (com.alibaba.mobileim.login.IYWLoginService).
package com.alibaba.mobileim.login;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
