/*
 * Fetches the collected emoji list from the server and delivers it to an observer of
 * MyCollectEmojiBean lists.
 */
package cn.obrilia.comm.chat.model

import cn.obrilia.comm.base.imp.BaseModel
import cn.obrilia.comm.base.observer.BaseObserver
import cn.obrilia.comm.bean.MyCollectEmojiBean
import cn.obrilia.comm.http.BaseService
import cn.obrilia.comm.http.RetrofitManger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EmojiCollectModel : BaseModel() {

    fun loadEmojis(observer: BaseObserver<List<MyCollectEmojiBean>>) {
        // Subscribing starts the call at once; it runs on the IO scheduler and reports on the main
        // thread.
        RetrofitManger.get().createRetrofit(BaseService::class.java)
            .loadEmojis()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
