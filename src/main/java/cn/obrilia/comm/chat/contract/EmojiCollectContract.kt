/*
 * Pairs a presenter that loads collected emojis with a view callback that takes a possibly null
 * list of them.
 */
package cn.obrilia.comm.chat.contract

import cn.obrilia.comm.base.imp.IBasePresenter
import cn.obrilia.comm.base.imp.IBaseView
import cn.obrilia.comm.bean.MyCollectEmojiBean

interface EmojiCollectContract {

    interface Presenter : IBasePresenter {
        fun loadEmojis()
    }

    interface View : IBaseView {
        fun resultEmojis(data: List<MyCollectEmojiBean>?)
    }

}
