/*
 * Connects the birthday-change view to a new ChangeBirthdayModel. It does not implement a contract
 * Presenter interface and adds no methods.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.ChangeBirthdayContract;
import cn.obrilia.my.model.ChangeBirthdayModel;

public class ChangeBirthdayPresenter extends BasePresenter<ChangeBirthdayContract.View, ChangeBirthdayModel> {
    public ChangeBirthdayPresenter(ChangeBirthdayContract.View mView) {
        super(mView);
    }

    @Override
    public ChangeBirthdayModel createModel() {
        return new ChangeBirthdayModel();
    }
}
