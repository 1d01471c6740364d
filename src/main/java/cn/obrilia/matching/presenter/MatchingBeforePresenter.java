/*
 * Requests the pre-matching page data from MatchBeforeModel and passes the reply unchanged to the
 * view.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.MatchingBeforePagerBean;
import cn.obrilia.matching.contract.MatchBeforeContract;
import cn.obrilia.matching.model.MatchBeforeModel;

public class MatchingBeforePresenter extends BasePresenter<MatchBeforeContract.View, MatchBeforeModel>
        implements MatchBeforeContract.Presenter {
    public MatchingBeforePresenter(MatchBeforeContract.View view) {
        super(view);
    }


    @Override
    public MatchBeforeModel createModel() {
        return new MatchBeforeModel();
    }


    @Override
    public void loadMatchingBefore() {
        // Returns quietly when no model exists, so the view gets no callback at all in that case.
        if (mModel == null) {
            return;
        }
        mModel.loadMatchingBefore(new BaseObserver<>(this, new BaseObserver.Observer<MatchingBeforePagerBean>() {
            @Override
            public void onNext(final MatchingBeforePagerBean result) {
                // No success or null check is made here; whatever the observer delivers goes
                // straight to resultMatchingBefore.
                mView.resultMatchingBefore(result);
            }
        }));
    }
}
