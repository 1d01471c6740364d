/*
 * Submits a give request to the HTTP service and reports the result to the caller's observer on
 * the Android main thread.
 */
package cn.obrilia.comm.other.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.RequestGiveHealerStartBean;
import cn.obrilia.comm.http.BaseService;
import cn.obrilia.comm.http.RetrofitManger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HealerStartGiveModel extends BaseModel {

    /**
     * The observer is typed BaseBean<Void>, so only the response wrapper carries information and
     * there is no payload value. The request runs on the IO scheduler, and every callback, error
     * included, is delivered on the main thread.
     */
    public void giveHealerStart(RequestGiveHealerStartBean requestGiveHealerStartBean, BaseObserver<BaseBean<Void>> observer) {
        RetrofitManger.get().createRetrofit(BaseService.class).giveHealerStart(requestGiveHealerStartBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
