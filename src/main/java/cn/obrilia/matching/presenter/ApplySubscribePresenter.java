/*
 * Binds the apply-subscribe view to a new ApplySubscribeModel through the shared base presenter.
 * It declares no request methods of its own, so any behaviour comes from the base class.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.matching.contract.ApplySubscribeContract;
import cn.obrilia.matching.model.ApplySubscribeModel;

public class ApplySubscribePresenter extends BasePresenter<ApplySubscribeContract.View, ApplySubscribeModel> implements ApplySubscribeContract.Presenter {

    public ApplySubscribePresenter(ApplySubscribeContract.View view) {
        super(view);
    }

    @Override
    public ApplySubscribeModel createModel() {
        return new ApplySubscribeModel();
    }
}
