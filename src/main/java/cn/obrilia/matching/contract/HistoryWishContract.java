/*
 * Lets a presenter load the user's history wishes and delete one by id. The view is told whether a
 * loaded page is a refresh, and which list position was deleted.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.HistoryWishBean;

import java.util.List;

public interface HistoryWishContract {

    interface View extends IBaseView {
        void resultHistoryWish(List<HistoryWishBean> historyWish, boolean isRefresh);

        void resultGetDelHistoryWish(int position);

    }

    interface Presenter extends IBasePresenter {
        void postHistoryWish();

        /**
         * The position is only carried through so resultGetDelHistoryWish can name the row to
         * remove.
         */
        void getDelHistoryWish(String id, int position);

    }
}
