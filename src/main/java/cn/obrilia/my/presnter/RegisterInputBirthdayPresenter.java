/*
 * Presenter for the birthday step of registration; it gives BasePresenter a new
 * RegisterInputBirthdayModel and adds no methods, so any other behaviour comes from the base
 * class.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.RegisterInputBirthdayContract;
import cn.obrilia.my.model.RegisterInputBirthdayModel;

/**
 * 生日
 */
public class RegisterInputBirthdayPresenter extends BasePresenter<RegisterInputBirthdayContract.View, RegisterInputBirthdayModel> implements RegisterInputBirthdayContract.Presenter {

    public RegisterInputBirthdayPresenter(RegisterInputBirthdayContract.View view) {
        super(view);
    }

    @Override
    public RegisterInputBirthdayModel createModel() {
        return new RegisterInputBirthdayModel();
    }
}
