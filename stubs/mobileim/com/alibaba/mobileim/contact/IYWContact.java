// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): a contact (com.alibaba.mobileim.contact.IYWContact).
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getAppKey();

    String getAvatarPath();

    String getShowName();

    String getUserId();
}
