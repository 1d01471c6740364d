/*
 * Reads the push-off switch list and updates one switch through MyService, each call running on
 * the IO scheduler and reporting to the given observer on the main thread.
 */
package cn.obrilia.my.model

import cn.obrilia.comm.base.imp.BaseModel
import cn.obrilia.comm.base.observer.BaseObserver
import cn.obrilia.comm.bean.IndividuationSwitchBean
import cn.obrilia.comm.http.RetrofitManger
import cn.obrilia.my.MyService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserPrivacyModel : BaseModel() {
    /** 获取关闭推送详情*/
    fun turnOffPush(observer: BaseObserver<MutableList<IndividuationSwitchBean>>) {
        RetrofitManger.get().createRetrofit(MyService::class.java)
            .turnOffPush()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /** 设置关闭推送功能*/
    fun setTurnOffPush(enable: Boolean, type:Int, observer: BaseObserver<Any>) {
        // The enable flag and type go to the server unchanged and no local state is kept, so the
        // caller learns the outcome only through the observer.
        RetrofitManger.get().createRetrofit(MyService::class.java)
            .setTurnOffPush(enable,type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
