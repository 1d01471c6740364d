package cn.obrilia.matching.contract;

import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;

import java.util.List;

public interface WishWallContentContract {
    interface Presenter extends TencentIMContract.Presenter {

        void loadWishWallData(int tag, int page);

        void loadRecommendWishData(int tag, int page);
        void getWishMatchingMark(String userId,String wishId);

        /**
         * Both keep-wish checks take the same arguments; the View hears back through
         * resultCheckKeepWishClose with an int position or resultCheckKeepWish with a WishWallBean.
         */
        void checkImmediatelyKeepWish(String wishId, WishWallBean wishWall, int position);
        void checkSubscribeKeepWish(String wishId, WishWallBean wishWall, int position);
    }

    interface View extends TencentIMContract.View {
        void resultWishWallData(List<WishWallBean> data, boolean isNext);
        void resultCheckKeepWishClose(int position);
        void resultCheckKeepWish(WishWallBean content);
    }
}
