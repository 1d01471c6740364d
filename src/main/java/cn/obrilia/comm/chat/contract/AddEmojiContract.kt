/*
 * Pairs a presenter that deletes emojis from a DeleteEmojiBean with a view callback that receives
 * a DeleteEmojiBean result.
 */
package cn.obrilia.comm.chat.contract

import cn.obrilia.comm.base.imp.IBasePresenter
import cn.obrilia.comm.base.imp.IBaseView
import cn.obrilia.comm.bean.DeleteEmojiBean

interface AddEmojiContract {

    interface Presenter : IBasePresenter {
        fun deleteEmojis(deleteEmojiBean: DeleteEmojiBean)
    }

    interface View : IBaseView {
        fun resultDeleteEmojis(deleteEmojiBean: DeleteEmojiBean)
    }

}
