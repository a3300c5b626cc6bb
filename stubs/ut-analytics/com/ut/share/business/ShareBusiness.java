// Stand-in for the UT share component (com.ut.share.business.ShareBusiness). Its share
// channels can't be reached from here: the request is logged and dropped.
package com.ut.share.business;

import android.app.Activity;
import android.util.Log;

public class ShareBusiness {
    public static void share(Activity activity, String bizId, ShareContent content) {
        Log.d("ShareBusinessStandIn", "share not available (no share service): "
                + (content == null ? null : content.url));
    }
}
