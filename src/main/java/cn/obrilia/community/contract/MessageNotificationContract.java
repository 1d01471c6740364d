/*
 * Pairs a notification view with a presenter that offers a mark-everything action, per-position
 * unread clearing and a synchronous tab list. The position given to cleanUnreadMsg has its
 * counterpart in resultCleanUnread.
 */
package cn.obrilia.community.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.MsgTabBean;

import java.util.List;

public interface MessageNotificationContract {

    interface View extends IBaseView {

        void resultCleanUnread(int position);

    }

    interface Presenter extends IBasePresenter {


        void oneKeyRead();

        void cleanUnreadMsg(int position);

        List<MsgTabBean> getTabData();

    }
}
