/*
 * Fetches one page of the block list from the HTTP service and delivers the paged result to the
 * caller's observer on the Android main thread.
 */
package cn.obrilia.comm.other.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.BlackListBean;
import cn.obrilia.comm.http.BaseService;
import cn.obrilia.comm.http.RetrofitManger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BlackListModel extends BaseModel {

    /**
     * Builds the service through RetrofitManger on every call and passes page and pageSize through
     * unchanged. The request runs on an IO worker, and results switch to the main thread so the
     * observer can update views; errors also reach the observer instead of being thrown here.
     */
    public void loadBlackList(int page, int pageSize, BaseObserver<BasePageBean<List<BlackListBean>>> observer) {
        RetrofitManger.get().createRetrofit(BaseService.class).loadBlackList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
