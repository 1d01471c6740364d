/*
 * Loads a page of wish history and deletes history entries through MatchingService. Both results
 * arrive wrapped in BaseBean on the Android main thread, after the request runs on the IO
 * scheduler.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.HistoryWishBean;
import cn.obrilia.comm.bean.HistoryWishReq;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HistoryWishModel extends BaseModel {

    /**
     * The result is doubly wrapped, BaseBean around BasePagerListBean of HistoryWishBean, so the
     * observer must unwrap both layers. All paging input travels inside req.
     */
    public void postHistoryWish(HistoryWishReq req, BaseObserver<BaseBean<BasePagerListBean<HistoryWishBean>>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).postHistoryWish(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * ids is one String passed through as is. Putting several ids into it is up to the caller.
     */
    public void getDelHistoryWish(String ids, BaseObserver<BaseBean<Void>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).getDelHistoryWish(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
