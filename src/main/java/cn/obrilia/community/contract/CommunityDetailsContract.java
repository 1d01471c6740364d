/*
 * Declares a view and presenter that add no methods to the shared base interfaces.
 */
package cn.obrilia.community.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface CommunityDetailsContract {

    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter {

    }
}
