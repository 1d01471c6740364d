/*
 * Loads a page of watering records, with every filter and paging value carried in a
 * RequestHealerTreeRecordBean.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.HealerTreeWaterRecordBean;
import cn.obrilia.comm.bean.RequestHealerTreeRecordBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HealerTreeWaterRecordModel extends BaseModel {

    /**
     * The result is a BaseBean around a BasePagerListBean, so the observer reads both the page
     * data and the record list from one reply; the request starts at subscribe and this method
     * returns at once.
     */
    public void loadHealerTreeWaterRecords(RequestHealerTreeRecordBean requestHealerTreeRecordBean,
                                           BaseObserver<BaseBean<BasePagerListBean<HealerTreeWaterRecordBean>>> observer) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .loadHealerTreeRecords(requestHealerTreeRecordBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
