/*
 * Overrides closeMyWish from BaseModel's type hierarchy. It calls MatchingService.closeMyWish with
 * no arguments on the IO scheduler and reports to the observer on the main thread.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WishWallModel extends BaseModel {

    /**
     * The Void observer receives no response data.
     */
    @Override
    public void closeMyWish(BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .closeMyWish()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
