/*
 * Loads the collected emojis through EmojiCollectModel and hands the list to the view once the
 * BaseObserver delivers it.
 */
package cn.obrilia.comm.chat.presenter

import cn.obrilia.comm.base.observer.BaseObserver
import cn.obrilia.comm.base.presenter.BasePresenter
import cn.obrilia.comm.bean.MyCollectEmojiBean
import cn.obrilia.comm.chat.contract.EmojiCollectContract
import cn.obrilia.comm.chat.model.EmojiCollectModel

class EmojiCollectPresenter(view: EmojiCollectContract.View) : BasePresenter<EmojiCollectContract.View, EmojiCollectModel>(view), EmojiCollectContract.Presenter {
    override fun createModel(): EmojiCollectModel {
        return EmojiCollectModel()
    }

    override fun loadEmojis() {
        mModel.loadEmojis(BaseObserver(this, object : BaseObserver.Observer<List<MyCollectEmojiBean>> {
            override fun onNext(data: List<MyCollectEmojiBean>?) {
                // The list may be null and is passed on unchanged, so resultEmojis must accept
                // null as well as an empty list.
                mView.resultEmojis(data)
            }
        }))
    }
}
