/*
 * Extends the shared IM contract for a conversation screen: the presenter loads conversations and,
 * for a given list of user ids, their status entries. Each load answers through the view's
 * matching result callback.
 */
package cn.obrilia.message.contract;

import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.ConversationStatusBean;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;

import java.util.List;

public interface MessageContentContract {

    interface View extends TencentIMContract.View {
        void resultConversations(List<ConversationBean> data);

        void resultConversationStatus(List<ConversationStatusBean> data);
    }

    interface Presenter extends TencentIMContract.Presenter {
        void loadConversations();
        void loadConversationStatus(List<String> userIds);
    }
}
