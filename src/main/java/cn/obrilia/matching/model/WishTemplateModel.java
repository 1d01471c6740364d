/*
 * Posts a WishTemplateReq to MatchingService and delivers a BaseBean-wrapped BasePagerListBean of
 * WishTemplateBean to the observer. The call runs on the IO scheduler and the callback on the main
 * thread.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.WishTemplateBean;
import cn.obrilia.comm.bean.WishTemplateReq;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WishTemplateModel extends BaseModel {

    /**
     * Shares its response type with WishPlusModel.postWishPlusTemplate, but takes a
     * WishTemplateReq instead of a WishPlusTemplateReq.
     */
    public void postWishTemplate(WishTemplateReq wishTemplateReq, BaseObserver<BaseBean<BasePagerListBean<WishTemplateBean>>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .postWishTemplate(wishTemplateReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
