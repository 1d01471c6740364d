/*
 * Connects the phone-binding view to a new BindingPhoneModel. It adds no methods of its own beyond
 * what the base presenter and contract provide.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.BindingPhoneContract;
import cn.obrilia.my.model.BindingPhoneModel;

public class BindingPhonePresenter extends BasePresenter<BindingPhoneContract.View, BindingPhoneModel> implements BindingPhoneContract.Presenter {
    public BindingPhonePresenter(BindingPhoneContract.View mView) {
        super(mView);
    }

    @Override
    public BindingPhoneModel createModel() {
        return new BindingPhoneModel();
    }
}
