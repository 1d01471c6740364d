/*
 * Binds the wish-filter view to a new WishFilterModel and adds no requests of its own, so whatever
 * it does comes from BasePresenter.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.matching.contract.WishFilterContract;
import cn.obrilia.matching.model.WishFilterModel;

public class WishFilterPresenter extends BasePresenter<WishFilterContract.View, WishFilterModel> implements WishFilterContract.Presenter {

    public WishFilterPresenter(WishFilterContract.View v) {
        super(v);
    }

    @Override
    public WishFilterModel createModel() {
        return new WishFilterModel();
    }

}
