/*
 * Pairs with MessageChatRecordPagerContract: it passes the contract's view to BasePresenter and
 * overrides createModel to return a new, empty MessageChatRecordPagerModel on each call; it adds
 * no other behavior.
 */
package cn.obrilia.comm.chat.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.chat.contract.MessageChatRecordPagerContract;
import cn.obrilia.comm.chat.model.MessageChatRecordPagerModel;

public class MessageChatVoicePagerPresenter extends BasePresenter<MessageChatRecordPagerContract.View,
        MessageChatRecordPagerModel>
        implements MessageChatRecordPagerContract.Presenter{

    public MessageChatVoicePagerPresenter(MessageChatRecordPagerContract.View mView) {
        super(mView);
    }

    @Override
    public MessageChatRecordPagerModel createModel() {
        return new MessageChatRecordPagerModel();
    }
}
