/*
 * Posts a tree hole request bean to MatchingService and returns the created TreeHoleBean to the
 * observer on the Android main thread.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.RequestSendTreeHoleBean;
import cn.obrilia.comm.bean.TreeHoleBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SendTreeHoleModel extends BaseModel {
    /**
     * sendTreeHoleBean is not checked here, and any request error reaches the observer's error
     * callback.
     */
    public void sendTreeHole(RequestSendTreeHoleBean sendTreeHoleBean, BaseObserver<TreeHoleBean> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).sendTreeHole(sendTreeHoleBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
