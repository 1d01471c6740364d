/*
 * Converts headset-plug broadcasts into a single plugged or unplugged callback on an optional
 * listener.
 */
package cn.obrilia.comm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.obrilia.comm.utils.LogUtils;

public class HeadsetReceiver extends BroadcastReceiver {

    private static final String STATE = "state";

    private OnHeadsetChangListener onHeadsetChangListener;

    public void setOnHeadsetChangListener(OnHeadsetChangListener onHeadsetChangListener) {
        this.onHeadsetChangListener = onHeadsetChangListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // A broadcast without a "state" extra is ignored, not treated as unplugged.
            if (intent.hasExtra(STATE)) { //存在数据
                int flag = intent.getIntExtra(STATE, 0);
                LogUtils.w("onReceive--", action + "--" + flag);
                if (onHeadsetChangListener != null) {
                    // Only state 1 counts as plugged; 0 or any other value reports false.
                    onHeadsetChangListener.onHeadsetChang(flag == 1);
                }
            }
        }
    }

    public interface OnHeadsetChangListener {

        void onHeadsetChang(boolean plugged);

    }
}
