/*
 * Passes the chat emoji pager view to BasePresenter and supplies a new MessageChatEmojiPagerModel
 * from createModel. It also builds the emoji type entries through createTypeData. That method
 * returns four EmojiTypeBean entries in a fixed order: collect, default, custom and download. Each
 * entry pairs a mipmap icon with its type constant. Only the collect entry is created with the
 * boolean flag set to true.
 */
package cn.obrilia.comm.chat.presenter;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.EmojiTypeBean;
import cn.obrilia.comm.chat.contract.MessageChatEmojiPagerContract;
import cn.obrilia.comm.chat.model.MessageChatEmojiPagerModel;

import java.util.ArrayList;
import java.util.List;

public class MessageChatEmojiPagerPresenter extends BasePresenter<MessageChatEmojiPagerContract.View,
        MessageChatEmojiPagerModel> implements MessageChatEmojiPagerContract.Presenter
{
    public MessageChatEmojiPagerPresenter(MessageChatEmojiPagerContract.View mView) {
        super(mView);
    }

    @Override
    public MessageChatEmojiPagerModel createModel() {
        return new MessageChatEmojiPagerModel();
    }

    /**
     * A new ArrayList is built on every call, so callers may change the returned list without
     * affecting later calls.
     */
    public List<EmojiTypeBean> createTypeData() {
        List<EmojiTypeBean> mEmojiTypeBeans = new ArrayList<>();
        mEmojiTypeBeans.add(new EmojiTypeBean(R.mipmap.icon_type_emoji_collect, true, EmojiTypeBean.TYPE_EMOJI_COLLECT));
        mEmojiTypeBeans.add(new EmojiTypeBean(R.mipmap.icon_type_emoji_default, false, EmojiTypeBean.TYPE_EMOJI_DEFAULT));
        mEmojiTypeBeans.add(new EmojiTypeBean(R.mipmap.icon_type_emoji_custom, false, EmojiTypeBean.TYPE_EMOJI_CUSTOM));
        mEmojiTypeBeans.add(new EmojiTypeBean(R.mipmap.icon_type_emoji_download, false, EmojiTypeBean.TYPE_EMOJI_DOWNLOAD));
        return mEmojiTypeBeans;
    }
}
