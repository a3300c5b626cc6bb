// Stand-in for Taobao's URL router (com.taobao.android.nav.Nav). Opens the activity of this
// app whose intent filter takes the URL (ACTION_VIEW with the URL as data), with the extras
// given, for a result when a request code is set and the context is an Activity.
package com.taobao.android.nav;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class Nav {
    private final Context mContext;
    private int mRequestCode = -1;
    private Bundle mExtras;

    private Nav(Context context) {
        mContext = context;
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    public Nav forResult(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public Nav withExtras(Bundle extras) {
        mExtras = extras;
        return this;
    }

    public boolean toUri(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(mContext.getPackageName());
        if (mExtras != null) {
            intent.putExtras(mExtras);
        }
        try {
            if (mRequestCode >= 0 && mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, mRequestCode);
            } else {
                if (!(mContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("NavStandIn", "no activity for " + url);
            return false;
        }
    }
}
