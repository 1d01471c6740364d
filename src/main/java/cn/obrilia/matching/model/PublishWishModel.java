/*
 * Drives wish publishing: it loads background options and text templates, then sends the wish and
 * returns the published WishWallBean. Each request runs on the IO scheduler and calls back on the
 * main thread. The two list loads take no input, and nothing here orders them before the send.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.RequestSendWishBean;
import cn.obrilia.comm.bean.WishBgBean;
import cn.obrilia.comm.bean.WishTextTemplateBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PublishWishModel extends BaseModel {

    /**
     * The background list comes back bare, not inside a BaseBean.
     */
    public void getWishBg(BaseObserver<List<WishBgBean>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).getWishBg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Like getWishBg, this takes no arguments and yields a bare list, here of
     * WishTextTemplateBean.
     */
    public void getWishTextTemplate(BaseObserver<List<WishTextTemplateBean>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).getWishTextTemplate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The request bean is forwarded unchanged, and the resulting WishWallBean goes to the
     * observer.
     */
    public void sendWish(RequestSendWishBean requestSendWishBean, BaseObserver<WishWallBean> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).sendWish(requestSendWishBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
