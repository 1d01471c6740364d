/*
 * Connects the feedback and help view to a new FeedbackAndHelpModel. It adds no methods of its
 * own.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.FeedbackAndHelpContract;
import cn.obrilia.my.model.FeedbackAndHelpModel;

public class FeedbackAndHelpPresenter extends BasePresenter<FeedbackAndHelpContract.View, FeedbackAndHelpModel> implements FeedbackAndHelpContract.Presenter {
    public FeedbackAndHelpPresenter(FeedbackAndHelpContract.View mView) {
        super(mView);
    }

    @Override
    public FeedbackAndHelpModel createModel() {
        return new FeedbackAndHelpModel();
    }
}
