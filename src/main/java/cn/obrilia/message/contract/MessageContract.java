/*
 * Pairs an IM-capable view that receives a conversation list with a plain base presenter, which
 * fetches that list with a flag saying whether it is a refresh.
 */
package cn.obrilia.message.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;

import java.util.List;

public interface MessageContract {

    interface View extends TencentIMContract.View {
        void resultConversationList(List<ConversationBean> data);
    }

    interface Presenter extends IBasePresenter {
        void getConversationList(boolean isRefresh);
    }
}
