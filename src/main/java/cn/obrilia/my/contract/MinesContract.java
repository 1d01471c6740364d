/*
 * Pairs an empty presenter with a view that restates two callbacks it inherits.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface MinesContract {
    interface Presenter extends IBasePresenter {

    }

    interface View extends IBaseView {

        @Override
        void resultCancelDynamicTop();
        @Override
        void resultSettingDynamicTop(String id);

    }
}
