/*
 * Wraps three MyService calls for added services: loading the current service data, adding one
 * service and uploading a service request. Each call runs its network work on the RxJava IO
 * scheduler and delivers results on the main thread. No state is kept between calls, so they can
 * be made in any order; every result reaches the caller only through its observer.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.AddedHealerServiceBean;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.MyVarietyShopBean;
import cn.obrilia.comm.bean.RequestAddedHealerServiceBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddedServiceModel extends BaseModel {

    /**
     * Takes no input; the request starts when subscribe runs and this method returns at once,
     * before any data arrives.
     */
    public void loadAddHealerService(BaseObserver<BaseBean<AddedHealerServiceBean>> observer) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .loadAddHealerService()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The same request bean type as uploadHealerService, but the reply is wrapped as a single
     * MyVarietyShopBean.
     */
    public void addedHealerService(RequestAddedHealerServiceBean requestAddedHealerServiceBean, BaseObserver<BaseBean<MyVarietyShopBean>> observer) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .addedHealerService(requestAddedHealerServiceBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Calls uploadHealerHealerService with the same bean type; the reply is a list of
     * MyVarietyShopBean instead of one.
     */
    public void uploadHealerService(RequestAddedHealerServiceBean requestAddedHealerServiceBean, BaseObserver<BaseBean<List<MyVarietyShopBean>>> observer) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .uploadHealerHealerService(requestAddedHealerServiceBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
