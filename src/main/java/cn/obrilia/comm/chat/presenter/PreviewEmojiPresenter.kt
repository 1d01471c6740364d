/*
 * Connects PreviewEmojiContract's view to a new PreviewEmojiModel and adds no requests beyond what
 * BasePresenter provides.
 */
package cn.obrilia.comm.chat.presenter

import cn.obrilia.comm.base.presenter.BasePresenter
import cn.obrilia.comm.chat.contract.PreviewEmojiContract
import cn.obrilia.comm.chat.model.PreviewEmojiModel

class PreviewEmojiPresenter(view: PreviewEmojiContract.View) : BasePresenter<PreviewEmojiContract.View, PreviewEmojiModel>(view), PreviewEmojiContract.Presenter {
    override fun createModel(): PreviewEmojiModel {
        return PreviewEmojiModel()
    }
}
