/*
 * Sends two wish-template requests through MatchingService: one posts a WishPlusTemplateReq for a
 * paged list of WishTemplateBean, and the other posts a ReqPayStarWishTemplate. Both run on the IO
 * scheduler and report to the caller's observer on the main thread. The class keeps no state
 * between the two calls.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.ReqPayStarWishTemplate;
import cn.obrilia.comm.bean.WishPlusTemplateReq;
import cn.obrilia.comm.bean.WishTemplateBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WishPlusModel extends BaseModel {

    /**
     * Unlike the BasePageBean-typed calls in the other models, this result is a BaseBean wrapped
     * around a BasePagerListBean, so observers unwrap two levels.
     */
    public void postWishPlusTemplate(WishPlusTemplateReq wishTemplateReq, BaseObserver<BaseBean<BasePagerListBean<WishTemplateBean>>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .postWishPlusTemplate(wishTemplateReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The response is a BaseBean carrying a String.
     */
    public void postPayStarWishTemplate(ReqPayStarWishTemplate template, BaseObserver<BaseBean<String>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .postPayStarWishTemplate(template)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
