/*
 * Presenter for the login screen that only pairs a HomeLoginContract view with a new
 * HomeLoginModel and has no request logic of its own.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.HomeLoginContract;
import cn.obrilia.my.model.HomeLoginModel;

/**
 *登录界面
 */

public class HomeLoginPresenter extends BasePresenter<HomeLoginContract.View,HomeLoginModel> implements HomeLoginContract.Presenter {

    public HomeLoginPresenter(HomeLoginContract.View view) {
        super(view);
    }

    @Override
    public HomeLoginModel createModel() {
        return new HomeLoginModel();
    }
}
