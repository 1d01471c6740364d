/*
 * Declares an empty view and presenter pair that only extend the base MVP interfaces, so each side
 * of this pager gets its own type.
 */
package cn.obrilia.comm.chat.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface MessageChatRecordPagerContract {

    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter {

    }
}
