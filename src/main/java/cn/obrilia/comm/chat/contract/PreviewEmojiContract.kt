/*
 * Presenter and view pair for emoji preview, with no methods beyond the base interfaces.
 */
package cn.obrilia.comm.chat.contract

import cn.obrilia.comm.base.imp.IBasePresenter
import cn.obrilia.comm.base.imp.IBaseView

interface PreviewEmojiContract {

    interface Presenter : IBasePresenter {

    }

    interface View : IBaseView {

    }

}
