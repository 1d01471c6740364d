/*
 * Sends a wallet payment request to the HTTP service and hands the String payload, wrapped in
 * BaseBean, to the caller's observer.
 */
package cn.obrilia.comm.other.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.RequestWalletPayBean;
import cn.obrilia.comm.http.BaseService;
import cn.obrilia.comm.http.RetrofitManger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HealerMoneyPayModel extends BaseModel {

    /**
     * The request bean is passed through as is. The call runs on the IO scheduler and the observer
     * is called back on the Android main thread, so success and failure both arrive there rather
     * than being thrown to the caller.
     */
    public void zhiFuBaoPay(RequestWalletPayBean requestWalletPayBean, BaseObserver<BaseBean<String>> observer) {
        RetrofitManger.get().createRetrofit(BaseService.class).loadZhiFuBaoPay(requestWalletPayBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
