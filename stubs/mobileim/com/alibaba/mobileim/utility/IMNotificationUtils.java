// Stand-in for Alibaba Yunwang IM SDK (com.alibaba.mobileim): toast helper (com.alibaba.mobileim.utility.IMNotificationUtils).
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.widget.Toast;

public class IMNotificationUtils {
    private static final IMNotificationUtils INSTANCE = new IMNotificationUtils();

    public static IMNotificationUtils getInstance() {
        return INSTANCE;
    }

    public void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
