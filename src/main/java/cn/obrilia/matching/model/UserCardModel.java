/*
 * Fetches the HomeUserCardBean for one user id from MatchingService. The request runs on the IO
 * scheduler and the result reaches the caller's observer on the main thread.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserCardModel extends BaseModel {

    /**
     * userId is forwarded unchanged, with no check here for null or empty.
     */
    public void loadUserCardInfo(String userId, BaseObserver<HomeUserCardBean> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .loadUserCardInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
