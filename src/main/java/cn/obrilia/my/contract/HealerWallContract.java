/*
 * Pairs a presenter that makes two list requests with a view that has one matching callback for
 * each request. Both lists hold HealerWallContentBean items.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.HealerWallContentBean;

import java.util.List;

public interface HealerWallContract {
    interface Presenter extends IBasePresenter {
        void getWhoCureMeList();
        void getMeCureWhoList();
    }

    interface View extends IBaseView {
        void resultWhoCureMeList(List<HealerWallContentBean> healerWallContentBeans);
        void resultMeCureWhoList(List<HealerWallContentBean> healerWallContentBeans);
    }
}
