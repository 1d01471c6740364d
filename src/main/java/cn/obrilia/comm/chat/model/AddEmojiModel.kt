/*
 * Deletes collected emojis on the server through the shared Retrofit service and hands the outcome
 * to the caller's observer.
 */
package cn.obrilia.comm.chat.model

import cn.obrilia.comm.base.imp.BaseModel
import cn.obrilia.comm.base.observer.BaseObserver
import cn.obrilia.comm.bean.DeleteEmojiBean
import cn.obrilia.comm.http.BaseService
import cn.obrilia.comm.http.RetrofitManger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddEmojiModel : BaseModel() {

    fun deleteEmojis(
        deleteEmojiBean: DeleteEmojiBean,
        observer: BaseObserver<Any>
    ) {
        // The request runs on the IO scheduler and the observer is called on the Android main
        // thread, so it may touch views.
        RetrofitManger.get().createRetrofit(BaseService::class.java)
            .deleteEmojis(deleteEmojiBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
