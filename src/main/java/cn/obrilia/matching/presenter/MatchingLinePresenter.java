/*
 * Starts and cancels a matching request through MatchingModel, on top of TencentIMPresenter, and
 * reports each outcome to the view.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.MatchingResultBean;
import cn.obrilia.comm.bean.RequestMatchingBean;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.matching.contract.MatchingLineContract;
import cn.obrilia.matching.model.MatchingModel;

/**
 * 找人排队Persenter
 */
public class MatchingLinePresenter extends TencentIMPresenter<MatchingLineContract.View, MatchingModel> implements MatchingLineContract.Presenter {
    public MatchingLinePresenter(MatchingLineContract.View view) {
        super(view);
    }

    @Override
    public MatchingModel createModel() {
        return new MatchingModel();
    }

    @Override
    public void matching(RequestMatchingBean bean) {
        // matching skips the request entirely when mModel is null, whereas cancelMatching below
        // calls mModel without that check.
        if (mModel != null) {
            mModel.matching(bean, new BaseObserver<>(this, new BaseObserver.Observer<MatchingResultBean>() {
                @Override
                public void onNext(MatchingResultBean result) {
                    // The MatchingResultBean is forwarded as is, with no success check.
                    mView.matchingResult(result);
                }
            }));
        }
    }

    @Override
    public void cancelMatching() {
        mModel.cancelMatching(new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void result) {
                // The cancel reply has no body, so the view is only told that cancellation
                // finished.
                mView.cancelMatchingResult();
            }
        }));
    }
}
