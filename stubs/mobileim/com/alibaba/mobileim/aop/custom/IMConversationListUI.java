// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): conversation list look customisation (com.alibaba.mobileim.aop.custom.IMConversationListUI).
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

public class IMConversationListUI extends BaseAdvice {
    public IMConversationListUI(Pointcut pointcut) {
        super(pointcut);
    }

    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return null;
    }

    public int getCustomItemViewTypeCount() {
        return 0;
    }

    public View getCustomEmptyViewInConversationUI(Context context) {
        return null;
    }

    /** -1: not a custom item. */
    public int getCustomItemViewType(YWConversation conversation) {
        return -1;
    }

    public int getTribeConversationHead(Fragment fragment, YWConversation conversation) {
        return 0;
    }

    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int viewType,
                                  YWContactHeadLoadHelper headLoadHelper, ViewGroup parent) {
        return convertView;
    }

    public void onResume(Fragment fragment) {
    }

    public String getCustomTopConversationColor() {
        return null;
    }

    public int getCustomBackgroundResId() {
        return 0;
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
    }
}
