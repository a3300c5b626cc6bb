// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): the SDK's alert dialog (com.alibaba.mobileim.fundamental.widget.WxAlertDialog),
// here Android's own AlertDialog.
package com.alibaba.mobileim.fundamental.widget;

import android.app.AlertDialog;
import android.content.Context;

public class WxAlertDialog {

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
