/*
 * Declares empty View and Presenter contracts that only extend IBaseView and IBasePresenter.
 */
package cn.obrilia.comm.base.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface WebContentContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter {
    }
}
