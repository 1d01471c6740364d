/*
 * Serves the community home page. It loads the top dynamic content and posts a request to join
 * wish matching, and both calls deliver their results on the main thread.
 */
package cn.obrilia.community.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.RequestWishMatchingBean;
import cn.obrilia.comm.http.BaseService;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.community.CommunityService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 社区首页热门话题
 *
 */
public class CommunityContentModel extends BaseModel {

    /**
     * The observer receives one CommunityDynamicBean, not a list, so any paging or filtering is up
     * to the server.
     */
    public void loadTopCommunityDynamic(BaseObserver<CommunityDynamicBean> baseObserver) {
        RetrofitManger.get().createRetrofit(CommunityService.class)
                .loadTopCommunityDynamic()
                .subscribeOn(Schedulers.io())//指定请求的产生线程(请求发生在IO线程)
                .observeOn(AndroidSchedulers.mainThread())//指定请求成功的回调线程(数据回调在主线程)
                .subscribe(baseObserver);//将观察者和被观察者进行绑定
    }

    /**
     * 参与愿望匹配用户
     *
     * @param requestWishBean
     * @param baseObserver
     */
    public void joinWishMatching(RequestWishMatchingBean requestWishBean, BaseObserver<BaseBean<Object>> baseObserver) {
        // Unlike the other calls in this package, this one goes through BaseService rather than
        // CommunityService. Its result is wrapped in BaseBean<Object>, so the observer reads the
        // outcome from the wrapper rather than from a typed payload.
        RetrofitManger.get().createRetrofit(BaseService.class)
                .joinWishMatching(requestWishBean)
                .subscribeOn(Schedulers.io())//指定请求的产生线程(请求发生在IO线程)
                .observeOn(AndroidSchedulers.mainThread())//指定请求成功的回调线程(数据回调在主线程)
                .subscribe(baseObserver);//将观察者和被观察者进行绑定
    }

}
