/*
 * Wraps the wish-wall calls to MatchingService: paged wall data by tab, recommended wishes from a
 * request object, two checks on a wish id, and a matching mark for a user and a wish. Each method
 * gets the service from RetrofitManger, runs the call on Schedulers.io() and delivers to the
 * observer on the main thread. No fields are shared, so the calls may be issued in any order.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.RecommendWishDataReq;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WishWallContentModel extends BaseModel {

    /**
     * The service takes page, pageSize, tab, while this method takes tab first, so the arguments
     * are reordered. All three are ints, so a misordering would still compile; for example, tab 2,
     * page 1, pageSize 20 must reach the service as 1, 20, 2.
     */
    public void loadWishWallData(int tab, int page, int pageSize, BaseObserver<BasePageBean<List<WishWallBean>>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .loadWishWallData(page, pageSize, tab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Both check methods take only a wishId, and their observers are typed Void, so no payload is
     * handed back.
     */
    public void checkImmediatelyKeepWish(String wishId, BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .checkImmediatelyKeepWish(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void checkSubscribeKeepWish(String wishId, BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .checkSubscribeKeepWish(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Takes its parameters as one RecommendWishDataReq object, yet yields the same BasePageBean of
     * WishWallBean as loadWishWallData.
     */
    public void loadRecommendWishData(RecommendWishDataReq req, BaseObserver<BasePageBean<List<WishWallBean>>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .loadRecommendWishData(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * userId and wishId are passed in this order; both are Strings, so a swap would still compile.
     */
    public void getWishMatchingMark(String userId, String wishId, BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .getWishMatchingMark(userId, wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
