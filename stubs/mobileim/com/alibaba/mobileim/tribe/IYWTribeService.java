// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): tribes, i.e. group chats (com.alibaba.mobileim.tribe.IYWTribeService).
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWTribeService {
    /** Answers with the tribe's members, a List of YWTribeMember, as the first result. */
    void getMembers(IWxCallback callback, long tribeId);
}
