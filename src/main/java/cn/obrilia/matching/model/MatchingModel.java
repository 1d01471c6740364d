/*
 * Starts and cancels matching through MatchingService. Each request runs on the IO scheduler, and
 * results reach the observer on the Android main thread.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.MatchingResultBean;
import cn.obrilia.comm.bean.RequestMatchingBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MatchingModel extends BaseModel {
    /**
     * The whole RequestMatchingBean is sent, and the outcome arrives as a MatchingResultBean.
     */
    public void matching(RequestMatchingBean matchingBean, BaseObserver<MatchingResultBean> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).matching(matchingBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * No argument ties this cancel to an earlier matching call. The Void observer sees only
     * success or error.
     */
    public void cancelMatching(BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).cancelMatching()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
