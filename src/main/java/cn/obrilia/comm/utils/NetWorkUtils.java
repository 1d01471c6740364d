/*
 * Answers whether the device has a connected network, and whether that network is Wi-Fi or mobile
 * data, by reading the active NetworkInfo from the ConnectivityManager of UIUtils' base context on
 * every call. Each check returns false when there is no manager, no active network, or the network
 * is not connected.
 */
package cn.obrilia.comm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtils {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) UIUtils.getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager is turned into a null result, so callers need only one null check.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileData() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
