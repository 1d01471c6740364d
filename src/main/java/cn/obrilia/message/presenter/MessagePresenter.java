/*
 * Serves the message list screen by handing the view the conversation list held by
 * TencentConversationManger.
 */
package cn.obrilia.message.presenter;

import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.message.contract.MessageContract;
import cn.obrilia.message.model.MessageModel;

import java.util.List;

/**
 * 消息列表管理类
 */
public class MessagePresenter extends TencentIMPresenter<MessageContract.View, MessageModel> implements MessageContract.Presenter {
    public MessagePresenter(MessageContract.View view) {
        super(view);
    }

    @Override
    public MessageModel createModel() {
        return new MessageModel();
    }

    /**
     * hasNext is not used: each call delivers the whole list, ends the refresh state with
     * mIsRefresh, passes true as the third argument and then shows the list.
     */
    @Override
    public void getConversationList(boolean hasNext) {
        List<ConversationBean> dataList = TencentConversationManger.get().getConversationList();
        mView.finishRefreshLayout(mIsRefresh, dataList, true);
        mView.resultConversationList(dataList);
    }
}
