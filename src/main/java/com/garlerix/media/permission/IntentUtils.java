/*
 * Opens the system app-details settings screen for this app's package.
 */
package com.garlerix.media.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class IntentUtils {

    /**
     * 打开本应用的系统设置页(权限在这里开启)
     */
    public static void openActivityApplyCenter(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // A non-Activity context has no task to launch into, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK or Android rejects the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
