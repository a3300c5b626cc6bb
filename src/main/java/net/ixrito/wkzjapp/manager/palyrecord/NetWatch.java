/*
 * Listens for the system connectivity-change broadcast and turns each one into at most one
 * listener callback, based on whether Wi-Fi and mobile data are connected at that moment. A caller
 * builds it with a Context, sets the listener, then calls startWatch to register the receiver and
 * stopWatch to remove it. The receiver reads only the current states and keeps no earlier ones. A
 * callback therefore reports the present connection, not a transition it has confirmed.
 */
package net.ixrito.wkzjapp.manager.palyrecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class NetWatch {

    private Context context;
    /**
     * Optional. While it is null, broadcasts are still received but no callback fires.
     */
    private NetChangeListener netChangeListener;

    /**
     * Per broadcast, one method is called, or none when both networks are connected. Because
     * startWatch passes no handler, the calls run on the main thread.
     */
    public interface NetChangeListener {
        void onNetDisconnected();

        void on4GToWifi();

        void onWifiTo4G();
    }


    public void setNetChangeListener(NetChangeListener listener) {
        netChangeListener = listener;
    }

    private IntentFilter intentFilter = new IntentFilter();

    public NetWatch(Context context) {
        this.context = context;
        // Only the connectivity-change action is matched. The field initializer has already
        // created the filter, so adding the action here leaves it ready before startWatch
        // registers it.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    }

    private BroadcastReceiver netBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("网络状态发生变化");
            //获取手机的连接服务管理器，这里是连接管理器类
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {


                ConnectivityManager connMgr = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Below Android M the lookup goes by network type. A missing network leaves its
                // state UNKNOWN, which the checks below treat as not connected.
                NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
                NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
                if (wifiNetworkInfo != null)
                    wifiState = wifiNetworkInfo.getState();
                if (mobileNetworkInfo != null)
                    mobileState = mobileNetworkInfo.getState();
                // Wi-Fi down with mobile up gives onWifiTo4G. Wi-Fi up with mobile down gives
                // on4GToWifi. Both down gives onNetDisconnected. Both up matches no branch, so
                // nothing fires.
                if (NetworkInfo.State.CONNECTED != wifiState
                        && NetworkInfo.State.CONNECTED == mobileState) {
                    if (netChangeListener != null)
                        netChangeListener.onWifiTo4G();
                } else if (NetworkInfo.State.CONNECTED == wifiState
                        && NetworkInfo.State.CONNECTED != mobileState) {
                    if (netChangeListener != null)
                        netChangeListener.on4GToWifi();
                } else if (NetworkInfo.State.CONNECTED != wifiState
                        && NetworkInfo.State.CONNECTED != mobileState) {
                    if (netChangeListener != null)
                        netChangeListener.onNetDisconnected();
                }
            } else {
                ConnectivityManager connMgr = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = null;
                NetworkInfo mobileNetworkInfo = null;
                // From M on, every current network is scanned, and when several share a type the
                // last one in the array wins. An empty array leaves both states UNKNOWN, which
                // reports onNetDisconnected.
                Network[] networks = connMgr.getAllNetworks();
                NetworkInfo networkInfo;
                for (int i = 0; i < networks.length; i++) {
                    networkInfo = connMgr.getNetworkInfo(networks[i]);
                    if (networkInfo != null && networkInfo.getType() == connMgr.TYPE_WIFI) {
                        wifiNetworkInfo = networkInfo;
                    }
                    if (networkInfo != null && networkInfo.getType() == connMgr.TYPE_MOBILE) {
                        mobileNetworkInfo = networkInfo;
                    }
                }
                NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
                NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
                if (wifiNetworkInfo != null)
                    wifiState = wifiNetworkInfo.getState();
                if (mobileNetworkInfo != null)
                    mobileState = mobileNetworkInfo.getState();
                // Same decision table as the pre-M branch above.
                if (NetworkInfo.State.CONNECTED != wifiState
                        && NetworkInfo.State.CONNECTED == mobileState) {
                    if (netChangeListener != null)
                        netChangeListener.onWifiTo4G();
                } else if (NetworkInfo.State.CONNECTED == wifiState
                        && NetworkInfo.State.CONNECTED != mobileState) {
                    if (netChangeListener != null)
                        netChangeListener.on4GToWifi();
                } else if (NetworkInfo.State.CONNECTED != wifiState
                        && NetworkInfo.State.CONNECTED != mobileState) {
                    if (netChangeListener != null)
                        netChangeListener.onNetDisconnected();
                }
            }


        }

    };

    public void startWatch() {
        // Because of the permission string, only senders holding that permission are delivered.
        // The null scheduler runs onReceive on the main thread.
        context.registerReceiver(netBroadcastReceiver, intentFilter, "net.ixrito.student.BroadCastReceiver", null);
    }

    public void stopWatch() {
        // Must follow a startWatch on the same Context. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(netBroadcastReceiver);
    }
}
