/*
 * Lets a presenter load group chat rooms for a request and check whether a room may be created.
 * The view gets the room list, or a success or error callback for the create check.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.GroupChatRoomBean;
import cn.obrilia.comm.bean.RequestGroupRoomBean;

import java.util.List;

public interface GroupChatListContract {

    interface View extends IBaseView {
        void resultGroupChatRoomData(List<GroupChatRoomBean>list);
        void resultIsCreateRoom();

        void resultCreateRoomError();
    }

    interface Presenter extends IBasePresenter {
        void loadGroupChatRoomData(RequestGroupRoomBean bean);

        /**
         * Answered through resultIsCreateRoom or resultCreateRoomError.
         */
        void isCreateRoom();
    }


}
