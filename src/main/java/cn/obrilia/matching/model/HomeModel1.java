/*
 * Groups four unrelated home screen reads on MatchingService: the wish send count, the home
 * background images, the wish wall entry for a wish id, and an invite prize check. Each is a
 * one-shot request run on the IO scheduler, with results posted to the main thread. The class
 * holds no state and sets no required order among the calls.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.CheckInvitePrizeBean;
import cn.obrilia.comm.bean.HomeBgConfigBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomeModel1 extends BaseModel {
    /**
     * The count arrives wrapped as BaseBean<Integer>, so the observer unwraps the number itself.
     */
    public void loadWishCount(BaseObserver<BaseBean<Integer>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).loadWishSendCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Hits the same getHomeBgConfig endpoint as HomeNewModel.getHomeBgConfig.
     */
    public void loadHomeImageContents(BaseObserver<List<HomeBgConfigBean>> observer) {
        // The result is a bare List rather than a BaseBean, unlike loadWishCount and
        // findUserIdByWish in this class.
        RetrofitManger.get().createRetrofit(MatchingService.class).getHomeBgConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * wishId is forwarded as is, and the matching WishWallBean comes back inside a BaseBean.
     */
    public void findUserIdByWish(String wishId, BaseObserver<BaseBean<WishWallBean>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).findUserIdByWish(wishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Takes no arguments; the CheckInvitePrizeBean is delivered unwrapped on the main thread.
     */
    public void checkInvitePrize(BaseObserver<CheckInvitePrizeBean> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).checkInvitePrize()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
