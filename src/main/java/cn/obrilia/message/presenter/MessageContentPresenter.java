/*
 * Feeds the conversation list screen from two sources. loadConversations hands the view the
 * conversation list held by TencentConversationManger, with no network call.
 * loadConversationStatus asks the model for the status of the given senders and passes the result
 * to the view when it arrives.
 */
package cn.obrilia.message.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.ConversationStatusBean;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.message.contract.MessageContentContract;
import cn.obrilia.message.model.MessageContentModel;

import java.util.List;

public class MessageContentPresenter extends TencentIMPresenter<MessageContentContract.View, MessageContentModel>
        implements MessageContentContract.Presenter {

    public MessageContentPresenter(MessageContentContract.View view) {
        super(view);
    }

    @Override
    public MessageContentModel createModel() {
        return new MessageContentModel();
    }

    @Override
    public void loadConversations() {
        // The list comes back at once, so the view is updated on the calling thread.
        List<ConversationBean> dataList = TencentConversationManger.get().getConversationList();
        mView.resultConversations(dataList);
    }

    @Override
    public void loadConversationStatus(List<String> froms) {
        // Status arrives only through the observer, so the view must cope with the list showing
        // before status is known.
        mModel.loadConversationStatus(froms, new BaseObserver<>(this, new BaseObserver.Observer<List<ConversationStatusBean>>() {
            @Override
            public void onNext(List<ConversationStatusBean> dataList) {
                mView.resultConversationStatus(dataList);
            }
        }));
    }
}
