/*
 * Binds the home pager card view to a new HomePagerCardModel through the base presenter. It adds
 * no request methods, so any behaviour comes from the base class or the model.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.matching.contract.HomePagerCardContract;
import cn.obrilia.matching.model.HomePagerCardModel;

public class HomePagerCardPresenter extends BasePresenter<HomePagerCardContract.View, HomePagerCardModel>
        implements HomePagerCardContract.Presenter {
    public HomePagerCardPresenter(HomePagerCardContract.View view) {
        super(view);
    }

    @Override
    public HomePagerCardModel createModel() {
        return new HomePagerCardModel();
    }
}
