/*
 * Declares empty view and presenter interfaces that only inherit the shared base view and base
 * presenter types.
 */
package cn.obrilia.comm.other.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface HealerStartConsumeContract {
    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter {

    }
}
