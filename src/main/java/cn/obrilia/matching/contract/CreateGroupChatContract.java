/*
 * Pairs a request to create a group chat with the view callback that receives the created room
 * result.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.RequestCreateGroupChatBean;
import cn.obrilia.comm.bean.ResultCreateGroupChatRoomBean;

public interface CreateGroupChatContract {

    interface View extends IBaseView {
        /**
         * Receives the result of a createGroupChat call.
         */
        void resultCreateGroupChat(ResultCreateGroupChatRoomBean resultCreateGroupChatRoomBean);

    }

    interface Presenter extends IBasePresenter {
        void createGroupChat(RequestCreateGroupChatBean bean);

    }
}
