/*
 * Sends a purchase of selected custom heads to MyService and reports the outcome through a
 * BaseBean of Void.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.CustomContentHeadBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CustomHeadModel extends BaseModel {

    /**
     * The whole list goes in one request; an empty list is still sent, since nothing here checks
     * its size.
     */
    public void buyCustomHeads(List<CustomContentHeadBean.ChildBean> headBeanList, BaseObserver<BaseBean<Void>> observer) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .buyCustomHeads(headBeanList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
