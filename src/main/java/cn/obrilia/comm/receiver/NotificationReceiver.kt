/*
 * Reacts to a notification-click broadcast by reopening the app: if it still has open activities,
 * it is brought forward through ActivityMangerCompat, otherwise it is started at its main screen
 * through ARouterActivity.
 */
package cn.obrilia.comm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.obrilia.comm.manger.ActivityManger
import cn.obrilia.comm.router.ARouterActivity
import cn.obrilia.comm.utils.ActivityMangerCompat
import cn.obrilia.comm.utils.LogUtils

class NotificationReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION = "android.notify.conn.Push_Notification"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val manger = ActivityManger.get()
        val openActivitySize : Int = manger.getOpenActivitySize()
        // A count of zero takes the launch branch, as there is no open activity to bring forward.
        if(openActivitySize > 0){
            ActivityMangerCompat.moveActivityToForeground()
        }else{
            ARouterActivity.launcherActivityMain()
        }
        LogUtils.w("onReceive--","我收到通知栏点击广播哦~$context---${intent?.action}---$openActivitySize")
    }
}
