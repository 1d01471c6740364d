/*
 * Sends the download-details request with a message code through the MyService Retrofit client and
 * passes the response to the caller's observer.
 */
package cn.obrilia.my.model

import cn.obrilia.comm.base.imp.BaseModel
import cn.obrilia.comm.base.observer.BaseObserver
import cn.obrilia.comm.http.RetrofitManger
import cn.obrilia.my.MyService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 类描述：下载我的详情
 */
class DownloadMyDetailsModel: BaseModel() {

    /**
     * The request runs on the IO scheduler and results arrive on the Android main thread, so the
     * observer may update views.
     */
    fun requestDownloadMyDetails(messageCode:String,observer: BaseObserver<Any>){
        RetrofitManger.get().createRetrofit(MyService::class.java)
            .requestDownloadMyDetails(messageCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
