/*
 * Turns system broadcasts into calls on one optional listener: a connectivity change becomes
 * onNetWorkChang with the connected and Wi-Fi flags read from NetWorkUtils, and a home-key
 * close-system-dialogs broadcast becomes onClickHomeView. Which broadcasts arrive depends on the
 * IntentFilter the caller passes to registerReceiver. The static register and unregister helpers
 * work for any receiver, use UIUtils.getBaseContext() when the context is null, and print
 * exceptions instead of throwing them.
 */
package cn.obrilia.comm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NetWorkUtils;
import cn.obrilia.comm.utils.UIUtils;

public class BaseReceiver extends BroadcastReceiver {

    public static final String SYSTEM_REASON = "reason";
    /**
     * 监听 Home 键
     */
    public static final String SYSTEM_HOME_KEY = "homekey";
    /**
     * 网络改变监听
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Stays null until a setter call; with no listener, broadcasts are only logged.
     */
    private OnReceiverChangListener onReceiverChangListener;

    public void setOnReceiverChangListener(OnReceiverChangListener onReceiverChangListener) {
        this.onReceiverChangListener = onReceiverChangListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        LogUtils.w("BaseReceiver--", NetWorkUtils.isConnected() + "--" + action);
        // The return is inside the listener check, so with no listener a network broadcast falls
        // through to the home-key test, which cannot match because its action differs.
        if (action.equals(NET_ACTION)) {
            if (onReceiverChangListener != null) {
                onReceiverChangListener.onNetWorkChang(NetWorkUtils.isConnected(), NetWorkUtils.isWifiConnected());
                return;
            }
        }
        // Only a close-system-dialogs broadcast whose SYSTEM_REASON extra is SYSTEM_HOME_KEY
        // calls onClickHomeView.
        if (TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, action)
                && TextUtils.equals(SYSTEM_HOME_KEY, intent.getStringExtra(SYSTEM_REASON))) {
            LogUtils.w("onReceive--", "我按下home键了");
            if (onReceiverChangListener != null) {
                onReceiverChangListener.onClickHomeView();
            }
        }
    }

    /**
     * A null receiver is ignored, and any registration exception is caught and printed, so callers
     * never see a failure.
     */
    public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        try {
            if (context == null) {
                context = UIUtils.getBaseContext();
            }
            if (broadcastReceiver == null) return;
            context.registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered; the catch turns a repeated unregister into a printed stack trace.
     */
    public static void unRegisterReceiver(Context context, BroadcastReceiver broadcastReceiver) {
        try {
            if (context == null) {
                context = UIUtils.getBaseContext();
            }
            if (broadcastReceiver == null) return;
            context.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both methods default to doing nothing, so an implementer overrides only the event it needs.
     */
    public interface OnReceiverChangListener {

        default void onNetWorkChang(boolean isConnected, boolean isWifiConnect) {
        }

        default void onClickHomeView() {
        }

    }
}
