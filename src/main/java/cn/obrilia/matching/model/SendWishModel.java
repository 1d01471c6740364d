/*
 * Submits a RequestSendWishBean through MatchingService and hands the resulting WishWallBean to
 * the caller's BaseObserver. The network call runs on an IO thread and its result is delivered on
 * the Android main thread.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.RequestSendWishBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SendWishModel extends BaseModel {

    /**
     * Returns at once, and the outcome arrives only through the observer.
     */
    public void sendWish(RequestSendWishBean bean, BaseObserver<WishWallBean> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .sendWish(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
