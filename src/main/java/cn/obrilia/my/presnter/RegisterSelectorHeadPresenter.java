/*
 * Avatar selection presenter for registration that creates a RegisterSelectorHeadModel and
 * overrides start with an empty body.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.RegisterSelectorHeadContract;
import cn.obrilia.my.model.RegisterSelectorHeadModel;

/**
 * 选择头像
 */
public class RegisterSelectorHeadPresenter extends BasePresenter<RegisterSelectorHeadContract.View, RegisterSelectorHeadModel> implements RegisterSelectorHeadContract.Presenter {

    public RegisterSelectorHeadPresenter(RegisterSelectorHeadContract.View view) {
        super(view);
    }

    @Override
    public RegisterSelectorHeadModel createModel() {
        return new RegisterSelectorHeadModel();
    }

    /**
     * Left empty, so calling start on this presenter does nothing.
     */
    @Override
    public void start() {

    }
}
