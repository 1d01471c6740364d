/*
 * Receives Meizu push SDK callbacks and logs each one under the tag "MeiZuReceiver". Only the
 * registration callback changes app state: it stores the push ID as the vendor token in the shared
 * PushConfigManger singleton, so a later setPushConfigToIM call can hand it to Tencent IM. The
 * other status and notification callbacks only log, and only the click callback also runs the
 * superclass handling.
 */
package cn.obrilia.comm.tencentim.push;

import android.content.Context;

import cn.obrilia.comm.utils.LogUtils;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * mz
 */
public class MeiZuReceiver extends MzPushMessageReceiver {

    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {
        LogUtils.w("MeiZuReceiver", "onRegisterStatus:" + status.getPushId());
        // The push ID is the only value stored, and setToken passes it through
        // DataUtils.getCheckNullString before keeping it.
        String pushId = status.getPushId();
        PushConfigManger.getInstance().setToken(pushId);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        LogUtils.w("MeiZuReceiver", "onUnRegisterStatus:" + unRegisterStatus.isUnRegisterSuccess());
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        LogUtils.w("MeiZuReceiver", "onPushStatus:" + pushSwitchStatus.getPushId());
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        LogUtils.w("MeiZuReceiver", "onSubTagsStatus:" + subTagsStatus.getPushId());
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        LogUtils.w("MeiZuReceiver", "SubAliasStatus:" + subAliasStatus.getPushId());
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // The superclass runs first, so its click handling happens before the content is logged.
        super.onNotificationClicked(context, mzPushMessage);
        LogUtils.w("MeiZuReceiver", "mzPushMessage: content=" + mzPushMessage.getContent() + ", selfDefineContentString=" + mzPushMessage.getSelfDefineContentString());
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        LogUtils.w("MeiZuReceiver", "onNotificationArrived: content=" + mzPushMessage.getContent() + ", selfDefineContentString=" + mzPushMessage.getSelfDefineContentString());
    }
}
