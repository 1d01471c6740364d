/*
 * Fragment version of the permission flow. It reuses PermissionActivity's static helpers to check
 * and dispatch, and it stores the callback and the requested list the same way. It calls the
 * Fragment's own requestPermissions, so the result comes back to this Fragment's
 * onRequestPermissionsResult.
 */
package com.garlerix.media.permission;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.util.Arrays;

/**
 * Fragment 中申请运行时权限, 回调规则同 PermissionActivity
 */
public abstract class PermissionFragment extends Fragment {
    private OnPermissionsResult mOnPermissionsResult;
    private String[] mPermissions;

    public void requestPermission(OnPermissionsResult onPermissionsResult, String... permissions) {
        // With no attached Activity there is nothing to check against, so the request is dropped
        // and no callback runs.
        if (getActivity() == null) {
            return;
        }
        String[] denied = PermissionActivity.deniedPermissions(getActivity(), permissions);
        if (denied.length == 0) {
            if (onPermissionsResult != null) {
                onPermissionsResult.onAllow(Arrays.asList(permissions));
            }
            return;
        }
        mOnPermissionsResult = onPermissionsResult;
        mPermissions = permissions;
        requestPermissions(denied, PermissionActivity.REQUEST_CODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A detached Fragment has no Activity for dispatchResult, so it returns early and the
        // stored callback is kept.
        if (requestCode != PermissionActivity.REQUEST_CODE_PERMISSION || getActivity() == null) {
            return;
        }
        OnPermissionsResult result = mOnPermissionsResult;
        mOnPermissionsResult = null;
        PermissionActivity.dispatchResult(getActivity(), result, mPermissions);
    }
}
