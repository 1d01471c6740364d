/*
 * Reads and marks matching-now data on MatchingService: a page of items, a count for a user, a
 * page of users, and a mark-read request. Every result comes wrapped in BaseBean and is delivered
 * on the main thread after the request runs on the IO scheduler. The methods keep no state between
 * calls.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.MatchingNowBean;
import cn.obrilia.comm.bean.RequestMakeReadMatchingNowBean;
import cn.obrilia.comm.bean.RequestPagerBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MatchingNowModel extends BaseModel {
    /**
     * Takes the same RequestPagerBean type and returns the same List<MatchingNowBean> type as
     * loadMatchingNowUsers, but calls a different endpoint, loadMatchingNowData.
     */
    public void loadMatchingNowData(RequestPagerBean requestMatchingNowPagerBean, BaseObserver<BaseBean<List<MatchingNowBean>>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).loadMatchingNowData(requestMatchingNowPagerBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The count uses the nested MatchingNowBean.Count type, and userId is passed on as is.
     */
    public void loadMatchingNowCount(String userId, BaseObserver<BaseBean<MatchingNowBean.Count>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).loadMatchingNowCount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Paged by requestPagerBean. It differs from loadMatchingNowData only in the service method it
     * calls.
     */
    public void loadMatchingNowUsers(RequestPagerBean requestPagerBean, BaseObserver<BaseBean<List<MatchingNowBean>>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).loadMatchingNowUsers(requestPagerBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends the mark-read bean. BaseBean<Void> means the response is a wrapper with no payload.
     */
    public void makeReadMatchingNow(RequestMakeReadMatchingNowBean requestMakeReadMatchingNowBean, BaseObserver<BaseBean<Void>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).makeReadMatchingNow(requestMakeReadMatchingNowBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
