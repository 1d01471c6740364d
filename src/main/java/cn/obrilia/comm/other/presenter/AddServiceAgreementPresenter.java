/*
 * Pairs an AddServiceAgreementContract view with a new AddServiceAgreementModel through
 * BasePresenter and declares no requests of its own, so any behaviour comes from the base class.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.other.contract.AddServiceAgreementContract;
import cn.obrilia.comm.other.model.AddServiceAgreementModel;

public class AddServiceAgreementPresenter extends BasePresenter<AddServiceAgreementContract.View ,AddServiceAgreementModel> implements AddServiceAgreementContract.Presenter {


    public AddServiceAgreementPresenter(AddServiceAgreementContract.View view){
        super(view);
    }


    @Override
    public AddServiceAgreementModel createModel() {
        // Builds a new model on each call; nothing is cached here.
        return new AddServiceAgreementModel();
    }



}
