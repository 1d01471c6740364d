/*
 * Lets the user pick a nearby point of interest from AMap results and return it to the caller.
 * Location permission is checked first, with an explanatory dialog when it is not yet held. The
 * base class permission step runs after a grant, a refusal or a declined dialog. initData starts a
 * location fix, keeps it, and searches nearby places by the fix's POI name, and the search box
 * later reruns the search against that saved fix. Choosing a row or the "not location" view builds
 * a result intent, with or without the chosen PoiItem, and passes it to mViewModel.
 */
package cn.obrilia.comm.map.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.MapLocationHelper;
import cn.obrilia.comm.map.adapter.LocationAdapter;
import cn.obrilia.comm.map.contract.CursorLocationContract;
import cn.obrilia.comm.map.presenter.CursorLocationPresenter;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.SearchEditView;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.util.ArrayList;
import java.util.List;

public class CursorLocationActivity extends BaseActivity<CursorLocationPresenter> implements CursorLocationContract.View {

    private SearchEditView mSeViewContent;
    private BaseRecyclerView mBrvContent;
    private AppCompatTextView mAtvNotLocation;
    private MapLocationHelper mLocationHelper;

    private LocationAdapter mLocationAdapter;
    /**
     * Backing list handed to the adapter; clickLocationItem reads the chosen PoiItem from it by
     * row position.
     */
    private List<PoiItem> mLocationData;
    // 上一次定位的数据
    private AMapLocation mAMapLocation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cursor_location;
    }

    @Override
    protected CursorLocationPresenter createPresenter() {
        return new CursorLocationPresenter(this);
    }

    @Override
    protected void initPermission() {
        // When both permissions are already held, the explanatory dialog is skipped and the
        // request is made directly.
        if (PermissionCompat.hasPermission(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION})) {
            this.requestPermission();
        } else {
            PermissionRequestDialog permissionRequestDialog = new PermissionRequestDialog(this)
                    .setTitleText(DataUtils.getResString(R.string.location_permissions_title))
                    .setDescText(DataUtils.getResString(R.string.location_permissions_desc));
            permissionRequestDialog.show();
            permissionRequestDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View view) {
                    CursorLocationActivity.this.requestPermission();
                }

                @Override
                public void onClickCancelView(View view) {
                    // Declining the dialog still continues the base permission step, just without
                    // location details.
                    CursorLocationActivity.this.showToast(R.string.location_refuse_not_load_location_details);
                    CursorLocationActivity.super.initPermission();
                }
            });
        }
    }

    private void requestPermission() {
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsGranted) {
                CursorLocationActivity.super.initPermission();
            }

            @Override
            public void onNoAllow(List<String> permissionsDenied) {
                CursorLocationActivity.this.showToast(R.string.location_refuse_not_load_location_details);
                CursorLocationActivity.super.initPermission();
            }

            @Override
            public void onForbid(List<String> permissionsDeniedForever) {
                // When permission is permanently denied, only the forbid dialog is shown and the
                // base permission step is not continued here.
                CursorLocationActivity.this.showForbidPermissionDialog(DataUtils.getResString(R.string.location));
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void initView() {
        TitleView titleView = this.findViewById(R.id.title_view);
        this.mSeViewContent = this.findViewById(R.id.sev_content);
        this.mBrvContent = this.findViewById(R.id.brv_content);
        this.mBrvContent.setLayoutManager(new LinearLayoutManager(this));
        this.mAtvNotLocation = this.findViewById(R.id.atv_not_location);
    }

    @Override
    protected void initData() {
        this.mLocationData = new ArrayList<>();
        this.mLocationAdapter = new LocationAdapter(this, this.mLocationData);
        this.mBrvContent.setAdapter(this.mLocationAdapter);
        this.mLocationHelper = MapLocationHelper.get();
        this.mLocationHelper.startLocation(new MapLocationHelper.OnLocationCallBack() {
            @Override
            public void onLocationSucceed(AMapLocation aMapLocation) {
                // The fix is saved so later searches from the search box can reuse it.
                CursorLocationActivity.this.mAMapLocation = aMapLocation;
                // The first search uses the place name reported by the fix as its keyword.
                CursorLocationActivity.this.searchLocation(aMapLocation, aMapLocation.getPoiName());
            }

            @Override
            public void onLocationFail(int errorCode) {
                // A failure leaves mAMapLocation null, so the search box does nothing afterwards.
                CursorLocationActivity.this.onError(null);
            }
        });
    }

    public void searchLocation(AMapLocation aMapLocation, String search) {
        this.mLocationHelper.searchNearLocations(aMapLocation, search, poiResult -> {
            CursorLocationActivity.this.mLocationAdapter.notifyAllDataChanged(poiResult.getPois(), true);
        });
    }

    @Override
    protected void initEvent() {
        this.mSeViewContent.setOnClickSearchListener((view, text) -> {
            // Searches made before any successful fix are ignored rather than queued.
            if (this.mAMapLocation != null) {
                CursorLocationActivity.this.searchLocation(CursorLocationActivity.this.mAMapLocation, text);
            }
        });
        this.mLocationAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                CursorLocationActivity.this.clickLocationItem(position);
            }
        });
        this.mAtvNotLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 marks the "no location" choice.
                CursorLocationActivity.this.clickLocationItem(-1);
            }
        });
    }

    private void clickLocationItem(int position) {
        Intent intent = new Intent();
        // A negative position leaves the intent without the "parcelable_poi_item" extra, so the
        // result carries no PoiItem.
        if (position >= 0) {
            intent.putExtra("parcelable_poi_item", this.mLocationData.get(position));
        }
        this.mViewModel.clickBackSetResult(intent);
    }

}
