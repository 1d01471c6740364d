/*
 * Base Activity that asks for runtime permissions and reports the outcome through one
 * OnPermissionsResult. requestPermission finds the permissions not yet granted. If there are none,
 * it calls onAllow at once. Otherwise it stores the callback and the full list, and asks the
 * system for only the missing ones. When the answer returns, onRequestPermissionsResult takes and
 * clears the stored callback and hands it to dispatchResult, which re-checks the grant state
 * instead of reading grantResults. The static helpers are shared with PermissionFragment, and the
 * dialog methods send the user to the app settings page.
 */
package com.garlerix.media.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garlerix.media.R;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 申请运行时权限的 Activity: 已全部授权直接 onAllow, 否则向系统申请,
 * 结果中被拒绝且不再询问的走 onForbid, 仅本次拒绝的走 onNoAllow.
 */
public abstract class PermissionActivity extends AppCompatActivity {
    /**
     * Request code shared with PermissionFragment; results with any other code are ignored.
     */
    static final int REQUEST_CODE_PERMISSION = 1024;
    /**
     * Callback of the pending request; it is cleared when a result arrives, so a later result
     * finds null and dispatches nothing.
     */
    private OnPermissionsResult mOnPermissionsResult;
    /**
     * Full list from the last request that went to the system, not just the missing part, so
     * onAllow reports every requested permission.
     */
    private String[] mPermissions;

    public void requestPermission(OnPermissionsResult onPermissionsResult, String... permissions) {
        String[] denied = deniedPermissions(this, permissions);
        if (denied.length == 0) {
            if (onPermissionsResult != null) {
                onPermissionsResult.onAllow(Arrays.asList(permissions));
            }
            return;
        }
        mOnPermissionsResult = onPermissionsResult;
        mPermissions = permissions;
        // Only the missing permissions reach the system dialog; the callback fires later, from
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, denied, REQUEST_CODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        OnPermissionsResult result = mOnPermissionsResult;
        // Cleared before dispatching, so a repeated delivery of the same request code reports
        // nothing.
        mOnPermissionsResult = null;
        dispatchResult(this, result, mPermissions);
    }

    /**
     * Returns the permissions not currently granted, in input order; an empty input gives an empty
     * array. For example, CAMERA granted and RECORD_AUDIO not granted gives [RECORD_AUDIO].
     */
    static String[] deniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * 按申请后的授权状态回调
     */
    static void dispatchResult(Activity activity, OnPermissionsResult result, String[] requested) {
        if (result == null || requested == null) {
            return;
        }
        // Checks every requested permission again, so permissions granted before the request also
        // count; if all are granted, onAllow gets the whole list.
        String[] denied = deniedPermissions(activity, requested);
        if (denied.length == 0) {
            result.onAllow(Arrays.asList(requested));
            return;
        }
        List<String> forever = new ArrayList<>();
        for (String permission : denied) {
            // After a denial, a false rationale flag is taken to mean the system will not ask
            // again, so that permission is counted as forbidden.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                forever.add(permission);
            }
        }
        // If any permission is forbidden, only onForbid runs, with just those permissions. For
        // example, denied [A, B] with only B forbidden gives onForbid([B]).
        if (forever.isEmpty()) {
            result.onNoAllow(Arrays.asList(denied));
        } else {
            result.onForbid(forever);
        }
    }

    public void showForbidPermissionDialog() {
        showForbidPermissionDialog(null);
    }

    /**
     * 权限被禁止时提示去设置里开启
     */
    public void showForbidPermissionDialog(String permissionName) {
        showForbidPermissionDialog(permissionName,
                (dialog, which) -> {
                    IntentUtils.openActivityApplyCenter(this);
                    dialog.dismiss();
                },
                (dialog, which) -> dialog.dismiss());
    }

    public void showForbidPermissionDialog(String permissionName, DialogInterface.OnClickListener sureListener,
                                           DialogInterface.OnClickListener cancelListener) {
        // Showing a dialog on an Activity that is finishing can fail, so in that case nothing is
        // shown.
        if (isFinishing()) {
            return;
        }
        // A null or empty name picks the generic message; otherwise the name is formatted into
        // permission_forbid_name.
        String message = permissionName == null || permissionName.isEmpty()
                ? getString(R.string.permission_forbid)
                : getString(R.string.permission_forbid_name, permissionName);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_go_setting, sureListener)
                .setNegativeButton(R.string.cancel, cancelListener)
                .show();
    }
}
