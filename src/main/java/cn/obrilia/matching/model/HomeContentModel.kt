/*
 * Sends the home screen's network requests through Retrofit services from RetrofitManger and
 * passes each result to the BaseObserver that the caller supplies. All three methods use the same
 * chain: they build the service, call the endpoint, subscribe on the IO scheduler and observe on
 * the Android main thread, so observers can update views directly. The banner and recommendation
 * calls use MatchingService, while joining a match uses BaseService.
 */
package cn.obrilia.matching.model

import cn.obrilia.comm.base.imp.BaseModel
import cn.obrilia.comm.base.observer.BaseObserver
import cn.obrilia.comm.bean.BaseBean
import cn.obrilia.comm.bean.BasePageBean
import cn.obrilia.comm.bean.BulletinBoardBean
import cn.obrilia.comm.bean.RequestRecommendWishBean
import cn.obrilia.comm.bean.RequestWishMatchingBean
import cn.obrilia.comm.bean.WishWallBean
import cn.obrilia.comm.http.BaseService
import cn.obrilia.comm.http.RetrofitManger
import cn.obrilia.matching.MatchingService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 首页内容的数据流
 */
class HomeContentModel : BaseModel() {

    /**
     * 请求首页的轮播Banner
     */
    fun loaHomeBanner(observer: BaseObserver<List<BulletinBoardBean>>) {
        // The method returns at once; the result arrives later, only through the observer.
        RetrofitManger.get().createRetrofit(MatchingService::class.java)
            .getBulletinBoard()
            .subscribeOn(Schedulers.io())//在IO线程进行网络请求
            .observeOn(AndroidSchedulers.mainThread())//回到主线程
            .subscribe(observer)//数据回调
    }


   /**
    * 请求推荐 心愿列表
    * @param bean RequestRecommendWishBean 心愿匹配的对象
    */
    fun loadRecommendWishList(bean: RequestRecommendWishBean,observer: BaseObserver<BasePageBean<List<WishWallBean>>>){
        RetrofitManger.get().createRetrofit(MatchingService::class.java)
            .loadRecommendWishMatchingList(bean)
            .subscribeOn(Schedulers.io())//在IO线程进行网络请求
            .observeOn(AndroidSchedulers.mainThread())//回到主线程
            .subscribe(observer)//数据回调

    }

    /**
     * 加入心愿匹配
     */
    fun joinWishMatching(bean: RequestWishMatchingBean,observer: BaseObserver<BaseBean<Any>>){
        // Unlike the other two calls, this endpoint comes from BaseService, and its result is a
        // BaseBean with an untyped payload.
        RetrofitManger.get().createRetrofit(BaseService::class.java)
            .joinWishMatching(bean)
            .subscribeOn(Schedulers.io())//在IO线程进行网络请求
            .observeOn(AndroidSchedulers.mainThread())//回到主线程
            .subscribe(observer)//数据回调

    }
}
