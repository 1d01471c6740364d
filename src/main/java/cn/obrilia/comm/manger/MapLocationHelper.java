/*
 * Gets a single location fix from the AMap location SDK and searches for points of interest near
 * it. The singleton's constructor records privacy consent before any client is built.
 * startLocation creates a fresh client on each call and destroys it after the first result. On
 * success it first starts a nearby search with no listener, whose results are only logged, and
 * then calls the caller's callback. Exceptions in either flow are printed and not passed on, so a
 * failure while setting up does not reach the callback.
 */
package cn.obrilia.comm.manger;

import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

/**
 * 地图定位管理类
 */

public class MapLocationHelper {
    /**
     * Built on first access to the class, so the consent calls in the constructor run before
     * startLocation can create a client.
     */
    private static final MapLocationHelper mInstance = new MapLocationHelper();

    private MapLocationHelper() {
        // Both consent flags are set once, for the application context returned by UIUtils.
        AMapLocationClient.updatePrivacyShow(UIUtils.getBaseContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(UIUtils.getBaseContext(), true);
    }

    public static MapLocationHelper get() {
        return mInstance;
    }


    /**
     * 开始定位
     *
     * @param callBack 回调
     */
    public void startLocation(OnLocationCallBack callBack) {
        try {
            // The key is set on every call, before the client is constructed.
            AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
            //初始化client
            AMapLocationClient locationClient = new AMapLocationClient(UIUtils.getBaseContext());
            locationClient.setLocationOption(createLocationClientOption());
            // The option asks for a fix every 3 s. After the first result, success or error, the
            // client is stopped and destroyed, so each call reports once.
            locationClient.setLocationListener(aMapLocation -> {
                locationClient.stopLocation();
                locationClient.onDestroy();
                if (aMapLocation != null) {
                    // Only error code 0 counts as success. Any other code is passed unchanged to
                    // onLocationFail.
                    if (aMapLocation.getErrorCode() == 0) {
                        LogUtils.w("startLocation--", aMapLocation.toString());
                        //搜索附近的位置
                        searchNearLocations(aMapLocation, null);
                        if (callBack != null) {
                            callBack.onLocationSucceed(aMapLocation);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onLocationFail(aMapLocation.getErrorCode());
                        }
                    }
                } else if (callBack != null) {
                    // A null result is reported with the fixed code 8.
                    callBack.onLocationFail(8);
                }
            });
            //启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            // If building or starting the client throws, the callback is never invoked.
            e.printStackTrace();
        }
    }

    /**
     * 创建定位参数
     *
     * @return 属性
     */
    private AMapLocationClientOption createLocationClientOption() {
        // High-accuracy mode with address lookup, a 15 s network timeout and the location cache
        // turned off.
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔(毫秒)
        option.setInterval(3 * 1000);
        // 需要返回地址信息
        option.setNeedAddress(true);
        // 设置网络请求超时时间(毫秒)
        option.setHttpTimeOut(15 * 1000);
        // 设置是否启用缓存定位
        option.setLocationCacheEnable(false);
        return option;
    }

    /**
     * 搜索附近地址
     *
     * @param location 位置
     * @param keyWord  关键字
     * @param listener 回调
     */
    public void searchNearLocations(AMapLocation location, String keyWord, OnLocationSearchCallback listener) {
        if (location == null) return;
        try {
            // Searches by keyword with an empty type string, limited to the city code of the fix
            // and to a 1000 m radius around it, at most 30 results per page.
            PoiSearch.Query query = new PoiSearch.Query(keyWord, "", location.getCityCode());
            PoiSearch poiSearch = new PoiSearch(UIUtils.getBaseContext(), query);
            query.setPageSize(30);// 设置每页最多返回多少条poiItem
            LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            // 设置搜索区域,以当前位置 搜索范围1000米内的位置
            PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(latLonPoint, 1000);

            poiSearch.setBound(searchBound);
            poiSearch.searchPOIAsyn(); // 异步搜索

            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // 1000 表示搜索成功
                    if (i == 1000) {
                        if (listener != null) {
                            listener.onPoiSearched(poiResult);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(i);
                        }
                    }
                    // The logging below runs whatever the result code, after the listener has been
                    // notified.
                    if (poiResult == null || poiResult.getPois() == null) {
                        return;
                    }
                    List<PoiItem> pois = poiResult.getPois();
                    for (int j = 0; j < pois.size(); j++) {
                        LogUtils.w("MapLocationHelper", "onPoiSearched：" + pois.get(j).getTitle() + "--" +
                                pois.get(j).getLatLonPoint() + "--" + i);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                    //异步回调
                    LogUtils.w("MapLocationHelper", "onPoiItemSearched:" + poiItem + "--" + i);
                    // onPoiItemSearched uses the same 1000 success code, and its failures also go
                    // to onError.
                    if (i == 1000) {
                        if (listener != null) {
                            listener.onPoiItemSearched(poiItem);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(i);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void searchNearLocations(AMapLocation location, OnLocationSearchCallback listener) {
        // Uses the fix's own POI name as the search keyword.
        searchNearLocations(location, location.getPoiName(), listener);
    }

    /**
     * Only onPoiSearched must be implemented. onError receives the non-1000 code from either
     * search callback.
     */
    public interface OnLocationSearchCallback {
        void onPoiSearched(PoiResult result);

        default void onPoiItemSearched(PoiItem item){}

        default void onError(int errorCode) {
        }
    }

    public interface OnLocationCallBack {
        void onLocationSucceed(AMapLocation location);

        void onLocationFail(int errorCode);
    }
}
