/*
 * Adds closing one's own wish to the Tencent IM contract; success overrides an IM view callback,
 * and failure has a new callback.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.tencentim.contract.TencentIMContract;

public interface WishWallContact {
    interface Presenter extends TencentIMContract.Presenter {
        void closeMyWish();
    }

    interface View extends TencentIMContract.View {
        @Override
        void resultCloseMyWish();

        void resultCloseMyWishFailed();
    }
}
