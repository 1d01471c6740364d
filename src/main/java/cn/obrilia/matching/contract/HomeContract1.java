/*
 * Contract for the home wish screen covering background images, wish tabs, a wish count, filters,
 * lookup of a wish's owner and an invite prize check. The outer interface itself extends IBaseView
 * and also nests its own View and Presenter.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.HomeBgConfigBean;
import cn.obrilia.comm.bean.WishFilterBean;
import cn.obrilia.comm.bean.WishTabBean;
import cn.obrilia.comm.bean.WishWallBean;

import java.util.List;

public interface HomeContract1 extends IBaseView {
    interface Presenter extends IBasePresenter {
        /**
         * The same wishId comes back in resultHomeImageContents, so the view can match a reply to
         * its request.
         */
        void loadHomeImageContents(String wishId);

        void loadWishTab();

        void loadWishCount();
        void loadWishFilterData();

        /**
         * Answered by resultFindUserIdByWishId with the full wish bean, or by
         * resultFindUserIdByWishIdError.
         */
        void findUserIdByWish(String wishId);

        void checkInvitePrize();

    }

    interface View extends IBaseView {
        void resultHomeImageContents(List<HomeBgConfigBean> contents, String wishId);

        void resultWishCount(int wishCount);

        void resultWishTab(List<WishTabBean> wishTabs);

        void resultWishFilterData(List<WishFilterBean> filterBeans);

        void resultFindUserIdByWishId(WishWallBean wishWallBean);

        void resultFindUserIdByWishIdError();

        /**
         * isShow tells the view whether to display the invite prize.
         */
        void resultInvitePrize(boolean isShow);
    }
}
