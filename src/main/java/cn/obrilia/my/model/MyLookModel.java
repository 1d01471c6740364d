/*
 * Loads a page of UserLookBean entries from MyService.loadLookData.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.UserLookBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyLookModel extends BaseModel {

    /**
     * pageNo and pageSize are passed through unchanged, and the observer gets a BasePageBean of
     * the list on the main thread; the caller keeps track of which page comes next.
     */
    public void lookLookData( int pageNo,
                              int pageSize,
                             BaseObserver<BasePageBean<List<UserLookBean>>> observer) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .loadLookData( pageNo, pageSize )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
