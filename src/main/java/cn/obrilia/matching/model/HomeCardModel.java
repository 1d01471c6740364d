/*
 * Fetches the home card info for one user id and delivers a HomeUserCardBean to the observer on
 * the Android main thread.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeCardModel extends BaseModel {
    /**
     * requestUserId is forwarded unchanged, with no null or empty check here. The request runs on
     * the IO scheduler.
     */
    public void loadUserCardInfo(String requestUserId, BaseObserver<HomeUserCardBean> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).loadUserCardInfo(requestUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
