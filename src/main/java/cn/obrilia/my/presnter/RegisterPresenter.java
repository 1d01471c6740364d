/*
 * Registration presenter that links RegisterContract.View with a new RegisterModel through
 * BasePresenter and declares nothing else of its own.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.RegisterContract;
import cn.obrilia.my.model.RegisterModel;

/**
 * 注册
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.View, RegisterModel> implements RegisterContract.Presenter {

    public RegisterPresenter(RegisterContract.View view) {
        super(view);
    }

    @Override
    public RegisterModel createModel() {
        return new RegisterModel();
    }
}
