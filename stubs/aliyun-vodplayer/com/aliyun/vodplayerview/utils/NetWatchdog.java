// Stand-in for Aliyun player view's network watcher (com.aliyun.vodplayerview.utils.NetWatchdog):
// listens for connectivity changes and reports Wi-Fi to mobile, mobile to Wi-Fi and disconnects.
package com.aliyun.vodplayerview.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceHolder;

public class NetWatchdog {

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();

        /** Not called by the watchdog. */
        default void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    private static final int NONE = -1;

    private final Context mContext;
    private NetChangeListener mListener;
    private int mLastType = NONE;
    private boolean mWatching;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = currentType();
            int last = mLastType;
            mLastType = type;
            if (mListener == null || type == last) {
                return;
            }
            if (type == NONE) {
                mListener.onNetDisconnected();
            } else if (last == ConnectivityManager.TYPE_WIFI && type == ConnectivityManager.TYPE_MOBILE) {
                mListener.onWifiTo4G();
            } else if (last == ConnectivityManager.TYPE_MOBILE && type == ConnectivityManager.TYPE_WIFI) {
                mListener.on4GToWifi();
            }
        }
    };

    public NetWatchdog(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        if (mWatching) {
            return;
        }
        mLastType = currentType();
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mWatching = true;
    }

    public void stopWatch() {
        if (!mWatching) {
            return;
        }
        mContext.unregisterReceiver(mReceiver);
        mWatching = false;
    }

    private int currentType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : NONE;
    }
}
