/*
 * MVP contract for agreeing to a wish request: the Presenter takes both the message and its
 * WishWallBean, while the View's callback gets back only the WishMessageBean.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.WishMessageBean;
import cn.obrilia.comm.bean.WishWallBean;

public interface WishVolunteerContract {
    interface Presenter extends IBasePresenter {
        void agreeWishRequest(WishMessageBean content, WishWallBean wishWall);
    }

    interface View extends IBaseView {
        void resultAgreeWishRequest(WishMessageBean content);
    }
}
