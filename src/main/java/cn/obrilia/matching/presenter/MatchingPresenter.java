/*
 * Binds MatchingContract's view to a new MatchingModel and adds no behaviour beyond BasePresenter.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.matching.contract.MatchingContract;
import cn.obrilia.matching.model.MatchingModel;

public class MatchingPresenter extends BasePresenter<MatchingContract.View, MatchingModel> implements MatchingContract.Presenter {
    public MatchingPresenter(MatchingContract.View view) {
        super(view);
    }

    @Override
    public MatchingModel createModel() {
        return new MatchingModel();
    }

}
