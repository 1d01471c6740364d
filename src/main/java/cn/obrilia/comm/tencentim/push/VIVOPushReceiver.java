/*
 * Handles vivo push callbacks: a click is only logged, while a received registration ID is logged
 * and then stored in the PushConfigManger singleton as the vendor token, ready for
 * setPushConfigToIM to register with Tencent IM.
 */
package cn.obrilia.comm.tencentim.push;

import android.content.Context;

import cn.obrilia.comm.utils.LogUtils;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        LogUtils.w("VIVOPushReceiver", "onNotificationMessageClicked:"+msg.toString());

    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogUtils.w("VIVOPushReceiver", "onReceiveRegId:"+regId);
        PushConfigManger.getInstance().setToken(regId);
    }





}
