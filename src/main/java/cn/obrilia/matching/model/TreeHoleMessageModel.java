/*
 * Loads one page of TreeHoleMessageBean entries through the service method loadHoleTreeMessages.
 * The request runs on the IO scheduler and the BasePageBean result is delivered on the main
 * thread.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.TreeHoleMessageBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TreeHoleMessageModel extends BaseModel {

    /**
     * page and pageSize go to the service in the same order, and no state is kept between pages,
     * so the caller tracks the position.
     */
    public void loadTreeHoleMessages(int page, int pageSize, BaseObserver<BasePageBean<List<TreeHoleMessageBean>>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .loadHoleTreeMessages(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
