/*
 * Asks for coarse and fine location permission and then starts location updates through the
 * MapLocationHelper singleton. Whether the user allows, refuses or forbids, startLocation runs
 * with the same callback, so a result is always attempted. showLocationDialog builds a hint dialog
 * whose confirm button runs the request again.
 */
package cn.obrilia.comm.base.activity;

import android.Manifest;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import cn.obrilia.comm.R;
import cn.obrilia.comm.manger.MapLocationHelper;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.garlerix.media.permission.PermissionActivity;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.util.List;

/**
 * @Name : LocationActivity.
 * @Description : 定位Activity.
 */
public abstract class LocationActivity extends PermissionActivity {
    /** 定位权限弹窗. */
    private AlertDialog mLocationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 申请权限.
     */
    public void requestLocation(MapLocationHelper.OnLocationCallBack onLocationCallBack) {
        // All three outcomes (allow, no-allow, forbid) call startLocation, so the permission
        // result does not block locating.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsList) {
                startLocation(onLocationCallBack);
            }

            @Override
            public void onNoAllow(List<String> permissionsList) {
                startLocation(onLocationCallBack);
            }

            @Override
            public void onForbid(List<String> permissionsList) {
                startLocation(onLocationCallBack);
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 开始定位.
     */
    public void startLocation(MapLocationHelper.OnLocationCallBack onLocationCallBack) {
        MapLocationHelper.get().startLocation(onLocationCallBack);
    }

    /**
     * 提示定位权限.
     */
    private void showLocationDialog(MapLocationHelper.OnLocationCallBack onLocationCallBack) {
        // Each call builds a new dialog and overwrites the field; the click lambdas read the field
        // when clicked, so they close the most recent dialog.
        mLocationDialog = UIUtils.createDialog(
                this,
                DataUtils.getResString(R.string.hint),
                DataUtils.getResString(R.string.please_the_sake_of_you),
                (dialog, which) -> {
                    requestLocation(onLocationCallBack);
                    mLocationDialog.dismiss();
                }, (dialog, which) -> mLocationDialog.dismiss());

        if (!mLocationDialog.isShowing()) {
            mLocationDialog.show();
        }
    }
}
