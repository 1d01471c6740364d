/*
 * Fetches the list of custom head background URLs or names from MyService and hands them to the
 * caller's observer.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SaveHeadModel extends BaseModel {

    public void loadCustomHeadBackgrounds(BaseObserver<List<String>> observer) {
        MyService service = RetrofitManger.get().createRetrofit(MyService.class);
        // The request runs on the io scheduler and the list is delivered to the observer on the
        // main thread.
        service.loadCustomHeadBackgrounds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
