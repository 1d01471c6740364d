/*
 * Extends the shared IM view and presenter for a chat screen: the presenter loads service entries
 * for a user id, and the view gets them back, along with a bottom-tab list, through result
 * callbacks.
 */
package cn.obrilia.message.contract;

import cn.obrilia.comm.bean.ChatBottomTabBean;
import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;

import java.util.List;

public interface MessageChatContract {

    interface View extends TencentIMContract.View {
        void resultBottomTabs(List<ChatBottomTabBean> data);
        void resultChatRoomHealerServices(List<HealerServiceInfoBean> data);
    }

    interface Presenter extends TencentIMContract.Presenter {
        void loadChatRoomHealerServices(String userId);
    }
}
