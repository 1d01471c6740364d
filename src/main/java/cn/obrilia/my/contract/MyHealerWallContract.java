/*
 * Pairs a presenter that builds tab data for a given position with a view that declares nothing.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.MsgTabBean;

import java.util.List;

public interface MyHealerWallContract {
    interface Presenter extends IBasePresenter {
        /**
         * Returns the tabs directly instead of through a view callback.
         */
        List<MsgTabBean> getTabData(int selfPosition);
    }

    interface View extends IBaseView {

    }
}
