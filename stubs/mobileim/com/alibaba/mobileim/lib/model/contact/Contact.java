// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the SDK's contact record (com.alibaba.mobileim.lib.model.contact.Contact).
package com.alibaba.mobileim.lib.model.contact;

import com.alibaba.mobileim.contact.IYWContact;

public class Contact implements IYWContact {
    private final String userId;
    private final String appKey;
    private String showName;
    private String avatarPath;

    public Contact(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        this.showName = userId;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getAvatarPath() {
        return avatarPath;
    }

    @Override
    public String getShowName() {
        return showName;
    }

    @Override
    public String getUserId() {
        return userId;
    }
}
