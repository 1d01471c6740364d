/*
 * Presenter for entering a nickname during registration; it only creates a RegisterInputNamedModel
 * for BasePresenter and defines no further actions.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.RegisterInputNamedContract;
import cn.obrilia.my.model.RegisterInputNamedModel;

/**
 * 注册昵称
 */
public class RegisterInputNamedPresenter extends BasePresenter<RegisterInputNamedContract.View, RegisterInputNamedModel> implements RegisterInputNamedContract.Presenter {

    public RegisterInputNamedPresenter(RegisterInputNamedContract.View view) {
        super(view);
    }

    @Override
    public RegisterInputNamedModel createModel() {
        return new RegisterInputNamedModel();
    }
}
