/*
 * Pages through wish messages and sends agreement to a wish. Both calls run on the IO scheduler
 * and call back on the main thread.
 */
package cn.obrilia.community.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.AgreeMsgWishBean;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.MsgWishContentBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.community.CommunityService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MsgWishContentModel extends BaseModel {
    /**
     * pageNum and pageSize go to the service in the same order. The result comes wrapped in
     * BasePageBean, so the observer reads the list and any paging data from that wrapper.
     */
    public void getWishMsg(int pageNum, int pageSize, BaseObserver<BasePageBean<List<MsgWishContentBean>>> baseObserver) {
        RetrofitManger.get().createRetrofit(CommunityService.class)
                .getWishMsg(pageNum, pageSize)
                .subscribeOn(Schedulers.io())//指定请求的产生线程(请求发生在IO线程)
                .observeOn(AndroidSchedulers.mainThread())//指定请求成功的回调线程(数据回调在主线程)
                .subscribe(baseObserver);//将观察者和被观察者进行绑定
    }

    /**
     * Posts the bean as the request. The observer is typed Void, so it receives no data, only
     * success or error.
     */
    public void agreeWishMsg(AgreeMsgWishBean agreeMsgWishBean, BaseObserver<Void> baseObserver) {
        RetrofitManger.get().createRetrofit(CommunityService.class)
                .agreeWishMsg(agreeMsgWishBean)
                .subscribeOn(Schedulers.io())//指定请求的产生线程(请求发生在IO线程)
                .observeOn(AndroidSchedulers.mainThread())//指定请求成功的回调线程(数据回调在主线程)
                .subscribe(baseObserver);//将观察者和被观察者进行绑定
    }
}
