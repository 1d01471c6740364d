/*
 * Declares a chat-settings view and presenter; the presenter's one added call takes a row widget
 * and a conversation id.
 */
package cn.obrilia.message.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.weight.ItemView;

public interface ChatSettingContract {

    interface View extends IBaseView {}

    interface Presenter extends IBasePresenter {
        void changeCheckState(ItemView view, String conversationId);
    }
}
