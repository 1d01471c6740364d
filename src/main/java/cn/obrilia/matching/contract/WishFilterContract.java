/*
 * Empty MVP contract whose presenter and view add nothing to the base interfaces.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface WishFilterContract {
    interface Presenter extends IBasePresenter {
    }

    interface View extends IBaseView {
    }
}
