/*
 * Loads one page of TreeHoleBean entries from MatchingService. The request runs on the IO
 * scheduler and the BasePageBean result reaches the observer on the main thread.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.TreeHoleBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TreeHoleListModel extends BaseModel {

    /**
     * page and pageSize are passed through unchanged, and the caller advances page for further
     * loads.
     */
    public void loadTreeHoles(int page, int pageSize, BaseObserver<BasePageBean<List<TreeHoleBean>>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .loadTreeHoles(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
