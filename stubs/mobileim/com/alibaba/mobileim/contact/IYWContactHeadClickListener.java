// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): avatar click handling (com.alibaba.mobileim.contact.IYWContactHeadClickListener).
package com.alibaba.mobileim.contact;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.conversation.YWConversation;

public interface IYWContactHeadClickListener {
    void onUserHeadClick(Fragment fragment, YWConversation conversation, String userId, String appKey, boolean isSameTribeMember);

    void onCustomHeadClick(Fragment fragment, YWConversation conversation);

    void onTribeHeadClick(Fragment fragment, YWConversation conversation, long tribeId);
}
