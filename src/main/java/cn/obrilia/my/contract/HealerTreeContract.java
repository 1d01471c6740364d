/*
 * Pairs a view and a presenter that declare nothing beyond their base interfaces.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface HealerTreeContract {
    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter {

    }
}
