/*
 * Binds a splash view to the base presenter and supplies a fresh SplashModel each time createModel
 * is called, adding no behavior of its own.
 */
package cn.obrilia.comm.splash.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.splash.contract.SplashContract;
import cn.obrilia.comm.splash.model.SplashModel;

public class SplashPresenter extends BasePresenter<SplashContract.View, SplashModel>
        implements SplashContract.Presenter {
    public SplashPresenter(SplashContract.View view) {
        super(view);
    }

    @Override
    public SplashModel createModel() {
        return new SplashModel();
    }
}
