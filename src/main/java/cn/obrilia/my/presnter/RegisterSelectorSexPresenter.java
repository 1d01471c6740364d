/*
 * Presenter for choosing gender during registration; it passes a new RegisterSelectorSexModel to
 * BasePresenter and has no methods beyond the constructor and createModel.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.RegisterSelectorSexContract;
import cn.obrilia.my.model.RegisterSelectorSexModel;

/**
 * 选择性别
 */
public class RegisterSelectorSexPresenter extends BasePresenter<RegisterSelectorSexContract.View, RegisterSelectorSexModel> implements RegisterSelectorSexContract.Presenter {

    public RegisterSelectorSexPresenter(RegisterSelectorSexContract.View view) {
        super(view);
    }

    @Override
    public RegisterSelectorSexModel createModel() {
        return new RegisterSelectorSexModel();
    }
}
