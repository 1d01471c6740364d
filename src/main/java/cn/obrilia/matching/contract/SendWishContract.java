/*
 * MVP contract for sending one wish: the Presenter takes a RequestSendWishBean in sendWish, and
 * the View gets a WishWallBean back through resultSendWish.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.RequestSendWishBean;
import cn.obrilia.comm.bean.WishWallBean;

public interface SendWishContract {
    interface Presenter extends IBasePresenter {
        void sendWish(RequestSendWishBean param);
    }

    interface View extends IBaseView {
        void resultSendWish(WishWallBean homeUser);
    }
}
