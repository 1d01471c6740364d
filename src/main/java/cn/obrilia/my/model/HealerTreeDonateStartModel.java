/*
 * Loads the donation record for healer stars and submits a new star donation. Both calls run on
 * the IO scheduler, and the observer gets the BaseBean-wrapped reply on the main thread. They
 * share no state, so the caller reloads the record itself after a donation if it wants the new
 * totals shown.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.HealerStartDonateBean;
import cn.obrilia.comm.bean.RequestDonateHealerStartBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HealerTreeDonateStartModel extends BaseModel {

    /**
     * Takes no arguments; what the record covers is decided by the server.
     */
    public void loadHealerStartDonateRecord(BaseObserver<BaseBean<HealerStartDonateBean>> observer) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .loadHealerStartDonateRecord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The reply carries a String payload in a BaseBean; this method does not read it.
     */
    public void donateHealerStart(RequestDonateHealerStartBean star, BaseObserver<BaseBean<String>> baseObserver) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .donateHealerStart(star)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

}
