/*
 * Deletes emojis through AddEmojiModel, wrapping the request in a BaseObserver tied to this
 * presenter, and tells the view once the model reports success.
 */
package cn.obrilia.comm.chat.presenter

import cn.obrilia.comm.base.observer.BaseObserver
import cn.obrilia.comm.base.presenter.BasePresenter
import cn.obrilia.comm.bean.DeleteEmojiBean
import cn.obrilia.comm.chat.contract.AddEmojiContract
import cn.obrilia.comm.chat.model.AddEmojiModel

class AddEmojiPresenter(view: AddEmojiContract.View) : BasePresenter<AddEmojiContract.View, AddEmojiModel>(view), AddEmojiContract.Presenter {
    override fun createModel(): AddEmojiModel {
        return AddEmojiModel()
    }

    override fun deleteEmojis(deleteEmojiBean: DeleteEmojiBean) {
        mModel.deleteEmojis(deleteEmojiBean, BaseObserver(this, object : BaseObserver.Observer<Any> {
            override fun onNext(data: Any?) {
                // The response data is ignored, and the view receives the same request bean it
                // passed in.
                mView.resultDeleteEmojis(deleteEmojiBean)
            }
        }))
    }
}
