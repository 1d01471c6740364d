/*
 * Loads the pre-matching screen's data from MatchingService: the full pager list, a replacement
 * content list for a change request, and a single pre-matching pager entry. All three run on the
 * IO scheduler and report on the main thread. No state is kept between them.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.MatchingBeforeContentBean;
import cn.obrilia.comm.bean.MatchingBeforePagerBean;
import cn.obrilia.comm.bean.RequestMatchingChangBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MatchBeforeModel extends BaseModel {
    /**
     * Returns a list of MatchingBeforePagerBean, the same element type that loadMatchingBefore
     * returns singly.
     */
    public void loadMatchingPager(BaseObserver<List<MatchingBeforePagerBean>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).loadMatchingPager()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The request bean goes through loadMatchPagerChang. The observer gets
     * MatchingBeforeContentBean items, not pager beans.
     */
    public void loadMatchingChangePager(RequestMatchingChangBean requestMatchingChangBean, BaseObserver<List<MatchingBeforeContentBean>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).loadMatchPagerChang(requestMatchingChangBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Takes no arguments and yields one MatchingBeforePagerBean from loadBeforeMatching.
     */
    public void loadMatchingBefore(BaseObserver<MatchingBeforePagerBean> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).loadBeforeMatching()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
