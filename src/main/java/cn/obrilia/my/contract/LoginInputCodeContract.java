/*
 * Pairs a presenter that logs in from a RequestLoginMessageBean with a view that adds nothing. No
 * result callback is declared.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.RequestLoginMessageBean;
import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface LoginInputCodeContract {
    interface Presenter extends IBasePresenter {
        void messageLogin(RequestLoginMessageBean loginMessageBean);
    }

    interface View extends IBaseView {

    }
}
