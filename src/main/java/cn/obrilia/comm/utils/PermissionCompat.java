/*
 * Wraps the support-library permission checks. One method answers whether a whole set of
 * permissions is granted. The other sorts a single permission into one of the three STATUS
 * constants: granted, denied with a rationale to show, or the remaining case.
 */
package cn.obrilia.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionCompat {
    public static final int STATUS_NEVER_ASKED = 0;
    public static final int STATUS_DENIED = 1;
    public static final int STATUS_GRANTED = 2;

    /**
     * True only when every permission is granted.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        // An empty permissions array skips the loop and returns true; the first missing permission
        // ends the check at once.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 2 granted, 1 denied with a rationale to show, 0 otherwise (never asked or denied for good).
     */
    public static int getPermissionStatus(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return STATUS_GRANTED;
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ? STATUS_DENIED : STATUS_NEVER_ASKED;
    }
}
