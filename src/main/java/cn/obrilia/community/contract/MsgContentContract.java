/*
 * Declares how a notification detail view gets its data: loads, reloads and read-state posts are
 * all keyed by an int type, and results arrive as one content bean.
 */
package cn.obrilia.community.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.MsgContentBean;
import cn.obrilia.comm.bean.MsgNotificationBean;

/**
 * 消息通知详情
 */
public interface MsgContentContract {

    interface View extends IBaseView {

        void resultMsgNotificationData(MsgContentBean msgNotificationBeans);

    }

    interface Presenter extends IBasePresenter {

        void loadMsgNotificationData(int type);

        /**
         * Takes one notification bean plus the same int type key used by the load calls.
         */
        void postMsgReadState(MsgNotificationBean msgNotificationBeans, int type);

        void reloadMsgNotificationData(int type);

    }
}
