/*
 * Fetches the details of one service by id and a page of its comments for the order-confirmation
 * flow. Each request runs on the IO scheduler, and the observer gets its BaseBean-wrapped result
 * on the main thread. The two calls share no state, so a caller may issue them together; the
 * comment page is described entirely by the request bean.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.bean.RequestServiceInfoCommentBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ConfirmOrderModel extends BaseModel {

    /**
     * serviceId is sent as given; an empty or unknown id is left for the server to answer, and any
     * error reaches the observer.
     */
    public void findIdByServiceDetails(String serviceId, BaseObserver<BaseBean<HealerServiceInfoBean>> observer) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .findIdByServiceDetails(serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The comments come back as a BasePagerListBean of HealerServiceInfoBean.Comment, the same
     * nested type the details call uses.
     */
    public void findIdByConfirmOrderComments(RequestServiceInfoCommentBean requestServiceInfoCommentBean,
                                             BaseObserver<BaseBean<BasePagerListBean<HealerServiceInfoBean.Comment>>> observer) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .findIdByConfirmOrderComments(requestServiceInfoCommentBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
