// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): a button of the chat reply bar (com.alibaba.mobileim.aop.model.ReplyBarItem).
package com.alibaba.mobileim.aop.model;

import android.view.View;

public class ReplyBarItem {
    private int itemId;
    private boolean needHide;
    private View.OnClickListener onClickListener;

    public int getItemId() {
        return itemId;
    }

    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
    }

    public void setOnClicklistener(View.OnClickListener listener) {
        onClickListener = listener;
    }
}
