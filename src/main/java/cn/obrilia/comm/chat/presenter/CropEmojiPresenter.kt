/*
 * Sends new emojis to CropEmojiModel and, on success, turns the server reply into a single
 * MyCollectEmojiBean for the view. The entry combines the returned id, the current user's id and
 * the first uploaded resource.
 */
package cn.obrilia.comm.chat.presenter

import cn.obrilia.comm.base.observer.BaseObserver
import cn.obrilia.comm.base.presenter.BasePresenter
import cn.obrilia.comm.bean.AddEmojiResultBean
import cn.obrilia.comm.bean.AddEmojisBean
import cn.obrilia.comm.bean.MyCollectEmojiBean
import cn.obrilia.comm.chat.contract.CropEmojiContract
import cn.obrilia.comm.chat.model.CropEmojiModel
import cn.obrilia.comm.manger.UserInfoHelp
import cn.obrilia.comm.utils.DataUtils

class CropEmojiPresenter(view: CropEmojiContract.View) : BasePresenter<CropEmojiContract.View, CropEmojiModel>(view), CropEmojiContract.Presenter {
    override fun createModel(): CropEmojiModel {
        return CropEmojiModel()
    }

    override fun addEmojis(emojis: AddEmojisBean) {
        mModel.addEmojis(emojis, BaseObserver(this, object : BaseObserver.Observer<AddEmojiResultBean> {
            override fun onNext(data: AddEmojiResultBean?) {
                // Build the local collect entry from the server result and the first uploaded resource
                val emojiBean = MyCollectEmojiBean()
                // A null reply yields an empty id instead of a failure.
                emojiBean.id = data?.id ?: ""
                emojiBean.uid = UserInfoHelp.get().userId
                // An empty resource list gives an empty resource string instead of an index error.
                // When several resources were sent, only the first one is kept.
                emojiBean.resource = if (DataUtils.getListSize(emojis.resource) > 0) emojis.resource[0] else ""
                mView.resultAddEmojis(emojiBean)
            }
        }))
    }
}
