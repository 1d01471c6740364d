/*
 * Pairs a presenter that sends an AddEmojisBean to add emojis with a view callback that gets back
 * one MyCollectEmojiBean.
 */
package cn.obrilia.comm.chat.contract

import cn.obrilia.comm.base.imp.IBasePresenter
import cn.obrilia.comm.base.imp.IBaseView
import cn.obrilia.comm.bean.AddEmojisBean
import cn.obrilia.comm.bean.MyCollectEmojiBean

interface CropEmojiContract {

    interface Presenter : IBasePresenter {
        fun addEmojis(emojis: AddEmojisBean)
    }

    interface View : IBaseView {
        fun resultAddEmojis(emojis: MyCollectEmojiBean)
    }

}
