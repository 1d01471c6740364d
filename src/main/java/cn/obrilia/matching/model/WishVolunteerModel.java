/*
 * Sends a RequestAgreeWishBean to MatchingService through agreeWishRequest. The call runs on the
 * IO scheduler and the caller's observer is notified on the main thread.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.RequestAgreeWishBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WishVolunteerModel extends BaseModel {

    /**
     * The observer is typed Void, so the caller receives no response data.
     */
    public void agreeWishRequest(RequestAgreeWishBean bean, BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .agreeWishRequest(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
