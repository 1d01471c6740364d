/*
 * Login presenter that only pairs a LoginContract view with a new LoginModel and adds no request
 * methods.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.LoginContract;
import cn.obrilia.my.model.LoginModel;

/**
 * LOGIN
 */
public class LoginPresenter extends BasePresenter<LoginContract.View, LoginModel> implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    @Override
    public LoginModel createModel() {
        return new LoginModel();
    }
}
