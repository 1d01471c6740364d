/*
 * Routes a tapped notification into the app. The first overload builds a NotificationJumpBean from
 * action and type. If any activity is open, it starts an intent for that action; otherwise it
 * starts SplashActivity. Both paths pass the bean under the key parcelable_notification_jump. The
 * second overload reads action and type from a notification Bundle and routes the bean to the main
 * activity path for one specific action only.
 */
package cn.obrilia.comm.tencentim.manger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.obrilia.comm.bean.NotificationJumpBean;
import cn.obrilia.comm.manger.ActivityManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.splash.activity.SplashActivity;

import com.blankj.utilcode.util.LogUtils;

/** 消息通知跳转
 *
 */
public class NotificationJumpHelp {

    /**从通知唤端跳转
     */
    public static void openSplashByNotification(Context context, String action, String type) {
        // The open-activity count decides whether the app is already running.
        int size = ActivityManger.get().getOpenActivitySize();

        NotificationJumpBean bean = new NotificationJumpBean();
        bean.action = action;
        bean.type=type;
        LogUtils.d(bean.toString());


        Bundle bundle = new Bundle();
        bundle.putParcelable("parcelable_notification_jump", bean);

        if (size > 0) {
            //activity已经打开
            Intent intent = new Intent();
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK,
            // and the caller's context type is not fixed here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(action);
            intent.putExtras(bundle);
            context.startActivity(intent);
            LogUtils.d("app已打开，直接跳转到消息通知页面");

        } else {
            //activity不存在

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, SplashActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
            LogUtils.d("app进程不存在，打开SplashActivity");

        }
    }

    /**从通知中心，点跳转
     */
    public static void openSplashByNotification(Bundle extra) {
        if (extra == null) {
            return;
        }
        String action = extra.getString("action", "");
        String type=extra.getString("type","");
        LogUtils.d("action="+action+", type="+type);

        // A null bundle or an empty action ends the jump silently; an empty type is still
        // accepted.
        if(TextUtils.isEmpty(action)){
            return;
        }
        NotificationJumpBean bean = new NotificationJumpBean();
        bean.action = action;
        bean.type=type;

        // Any other action is logged above but otherwise ignored.
        if(TextUtils.equals(bean.action,"com.sbnh.todo.MESSAGE_NOTIFICATION")){
            ARouterIntent.startActivity("/app/activity/main","parcelable_notification_jump",bean);
            LogUtils.d("跳转到消息通知界面");
        }

    }
}
