/*
 * Loads two paged lists of HealerWallContentBean, one per direction between the user and others.
 * Both take a page and a page size, pass them unchanged to MyService, run on the IO scheduler and
 * deliver on the main thread. Paging state lives in the caller, not here.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.HealerWallContentBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HealerWallContentModel extends BaseModel {
    /**
     * The reply type matches getMeCureWhoList, so one observer type can serve both lists.
     */
    public void getWhoCureMeList(int page, int pageSize,   BaseObserver<BasePageBean<List<HealerWallContentBean>>>  observer) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .getWhoCureMeList(page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Same shape as getWhoCureMeList; only the MyService endpoint differs.
     */
    public void getMeCureWhoList(int page, int pageSize, BaseObserver<BasePageBean<List<HealerWallContentBean>>> observer) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .getMeCureWhoList(page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
