/*
 * Pairs empty splash view and presenter interfaces on their base types.
 */
package cn.obrilia.comm.splash.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface SplashContract {

    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter {

    }
}
