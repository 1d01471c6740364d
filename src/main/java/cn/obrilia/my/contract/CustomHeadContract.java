/*
 * Pairs a presenter that buys the selected CustomContentHeadBean.ChildBean items, given the user's
 * coin count, with a view that hears about success or failure.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.CustomContentHeadBean;

import java.util.List;

public interface CustomHeadContract {
    interface Presenter extends IBasePresenter {
        void buyCustomHeads(List<CustomContentHeadBean.ChildBean> selectedHeads, int userCoinCount);
    }

    interface View extends IBaseView {
        void resultBuyCustomHeads();
        /**
         * Failure brings an int code and an int realPrice, while success brings no data.
         */
        void resultBuyCustomHeadsError(int code, int realPrice);
    }
}
