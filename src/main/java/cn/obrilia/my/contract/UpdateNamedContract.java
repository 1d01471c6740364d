/*
 * Pairs a presenter and a view that declare nothing beyond their base interfaces.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface UpdateNamedContract {
    interface Presenter extends IBasePresenter {

    }

    interface View extends IBaseView {

    }
}
