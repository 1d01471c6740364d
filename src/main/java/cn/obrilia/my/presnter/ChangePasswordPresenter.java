/*
 * Connects the password-change view to a new ChangePasswordModel. It does not implement a contract
 * Presenter interface and adds no methods.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.ChangePasswordContract;
import cn.obrilia.my.model.ChangePasswordModel;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordContract.View, ChangePasswordModel> {
    public ChangePasswordPresenter(ChangePasswordContract.View mView) {
        super(mView);
    }

    @Override
    public ChangePasswordModel createModel() {
        return new ChangePasswordModel();
    }
}
