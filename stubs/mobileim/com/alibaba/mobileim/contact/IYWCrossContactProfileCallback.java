// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the app's own profile source (com.alibaba.mobileim.contact.IYWCrossContactProfileCallback).
package com.alibaba.mobileim.contact;

import android.content.Intent;

import com.alibaba.mobileim.lib.model.contact.Contact;

public interface IYWCrossContactProfileCallback {
    IYWContact onFetchContactInfo(String userId, String appKey);

    Intent onShowProfileActivity(String userId, String appKey);

    void updateContactInfo(Contact contact);
}
