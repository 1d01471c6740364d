/*
 * Connects the agreement policy view to a new AgreementPolicyModel. Unlike most presenters here,
 * it does not implement a contract Presenter interface and adds no methods.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.AgreementPolicyContract;
import cn.obrilia.my.model.AgreementPolicyModel;

public class AgreementPolicyPresenter extends BasePresenter<AgreementPolicyContract.View, AgreementPolicyModel> {
    public AgreementPolicyPresenter(AgreementPolicyContract.View mView) {
        super(mView);
    }

    @Override
    public AgreementPolicyModel createModel() {
        return new AgreementPolicyModel();
    }
}
