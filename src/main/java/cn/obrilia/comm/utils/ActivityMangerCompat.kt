/*
 * Brings the app's existing task back to the front by scanning the running tasks the system
 * reports and matching each task's base activity against this app's package.
 */
package cn.obrilia.comm.utils

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.obrilia.comm.router.ARouterIntent

class ActivityMangerCompat {
    companion object{
        // Moves every running task of this app's package to the front.
        @JvmStatic
        fun moveActivityToForeground() {
            val context : Context = UIUtils.getBaseContext()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Asks for at most 100 tasks; the list may be shorter, and an empty one skips the
            // loop.
            val taskList = am.getRunningTasks(100)
            if (taskList.isNotEmpty()) {
                for(taskInfo in taskList){
                    val baseActivity: ComponentName? = taskInfo.baseActivity
                    // A task with no base activity gives a null package name, which never equals
                    // the app's own package, so that task is passed over.
                    if (TextUtils.equals(baseActivity?.packageName, context.packageName)) {
                        am.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME)
                        val startIntent : Intent =  ARouterIntent.buildARouterIntent(context, "/app/activity/main")
                        startIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                        startIntent.action = Intent.ACTION_MAIN
                        startIntent.flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
            }
        }
    }
}
