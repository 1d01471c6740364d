/*
 * Pairs an empty view and presenter for the matching screen.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface MatchingContract {

    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter {


    }
}
