/*
 * Sends new emojis to the server through the shared Retrofit service and passes the
 * AddEmojiResultBean response to the caller's observer.
 */
package cn.obrilia.comm.chat.model

import cn.obrilia.comm.base.imp.BaseModel
import cn.obrilia.comm.base.observer.BaseObserver
import cn.obrilia.comm.bean.AddEmojiResultBean
import cn.obrilia.comm.bean.AddEmojisBean
import cn.obrilia.comm.http.BaseService
import cn.obrilia.comm.http.RetrofitManger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CropEmojiModel : BaseModel() {

    fun addEmojis(emojis: AddEmojisBean, observer: BaseObserver<AddEmojiResultBean>) {
        // The network call runs on the IO scheduler, and results come back on the main thread for
        // UI updates.
        RetrofitManger.get().createRetrofit(BaseService::class.java)
            .addEmojis(emojis)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
