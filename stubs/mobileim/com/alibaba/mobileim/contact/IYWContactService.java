// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): contacts and profiles (com.alibaba.mobileim.contact.IYWContactService).
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public interface IYWContactService {
    void setContactHeadClickListener(IYWContactHeadClickListener listener);

    void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback);

    void fetchUserProfile(List<String> userIds, String appKey, IWxCallback callback);

    void notifyContactProfileUpdate(String userId, String appKey);

    void notifyContactProfileUpdate();
}
