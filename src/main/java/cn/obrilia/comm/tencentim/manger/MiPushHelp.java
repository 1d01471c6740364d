/*
 * Configures Xiaomi push through an eagerly created singleton. init registers the app, enables
 * push, sets the local notification type and routes the SDK's log output into LogUtils. shouldInit
 * checks the running process list for an entry whose pid is this process and whose name is the
 * application's main process name.
 */
package cn.obrilia.comm.tencentim.manger;

import android.app.ActivityManager;
import android.content.Context;

import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPushHelp {
    public static final String KEY_EXT = "ext";
    /**
     * Chosen once at class load from the debug flag, so a later change to that flag does not
     * change ID.
     */
    public static final long ID = HealerConfigManger.get().isDebug() ? 16945L : 10766L;
    private static final MiPushHelp miPushHelp = new MiPushHelp();

    private MiPushHelp() {
    }

    public static synchronized MiPushHelp getInstance() {
        return miPushHelp;
    }

    public void init(Context context) {

        MiPushClient.registerPush(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        MiPushClient.enablePush(context);
        MiPushClient.setLocalNotificationType(context, -1);


        // Forwards SDK messages to LogUtils under the tag "log--". setTag is ignored, so the SDK's
        // own tag is dropped.
        Logger.setLogger(context, new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                LogUtils.w("log--", "throwable:" + content + "--" + t.getMessage());
            }

            @Override
            public void log(String content) {
                LogUtils.w("log--", "log:" + content);
            }
        });
    }

    /**
     * 判断当前进程是否为应用主进程。
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) UIUtils.getBaseContext().getSystemService("activity"));

        if (am == null) {
            // A missing ActivityManager is treated as not being the main process.
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = UIUtils.getBaseContext().getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Both the pid and the name must match, so another process of this app with a
            // different process name returns false.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
