/*
 * Loads a single MyLogBean from MyService for the observer.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.MyLogBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyLogModel extends BaseModel {

    /**
     * The observer gets the bean directly, not inside a BaseBean; the work runs on IO and delivers
     * on the main thread.
     */
    public void loadMyLog(BaseObserver<MyLogBean> observer) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .loadMyLog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
