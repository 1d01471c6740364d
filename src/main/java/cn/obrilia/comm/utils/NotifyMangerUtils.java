/*
 * Checks whether the app may post notifications, creates the high-importance channel that app
 * notifications are posted to, and opens the system notification settings page for this package.
 * The settings intent is built in one place and shared by three launchers. The plain launcher adds
 * a new-task flag when the caller is not an Activity. The two for-result launchers pass
 * REQUEST_CODE_NOTIFY, so the activity or fragment can recognise the return.
 */
package cn.obrilia.comm.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

/**
 * 通知权限与通知渠道
 */
public class NotifyMangerUtils {
    /**
     * Request code of the notification settings screen; SplashActivity checks it on return.
     */
    public static final int REQUEST_CODE_NOTIFY = 1111;
    /**
     * UIViewCompat's notification builder uses this same id, and on Android O and later a post is
     * shown only if a channel with this id exists.
     */
    public static final String CHANNEL_ID = "healer_channel";

    public static boolean isOpenNotify() {
        return NotificationManagerCompat.from(UIUtils.getBaseContext()).areNotificationsEnabled();
    }

    /**
     * NotificationChannel exists only from Android O, so callers must check the SDK level first,
     * as initPushChannel does.
     */
    public static NotificationChannel createChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableVibration(true);
        channel.setShowBadge(true);
        return channel;
    }

    /**
     * Creates the channel that vendor pushes and chat notifications are posted to.
     */
    public static void initPushChannel() {
        // Creating a channel with an id that already exists does not add a second channel, so this
        // can run before every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) UIUtils.getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(createChannel(CHANNEL_ID, "Healer通知", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    private static Intent createNotifySettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        return intent;
    }

    public static void openNotifyActivity(Context context) {
        Intent intent = createNotifySettingIntent(context);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openNotifyActivityForResult(Activity activity) {
        activity.startActivityForResult(createNotifySettingIntent(activity), REQUEST_CODE_NOTIFY);
    }

    public static void openCheckNotifyActivityForResult(Fragment fragment) {
        // Starting through the fragment sends the result to the fragment's own onActivityResult
        // with the same request code.
        fragment.startActivityForResult(createNotifySettingIntent(fragment.requireContext()), REQUEST_CODE_NOTIFY);
    }
}
