/*
 * Binds ReleaseWishContract's view to a new ReleaseWishModel and defines no further actions of its
 * own.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.matching.contract.ReleaseWishContract;
import cn.obrilia.matching.model.ReleaseWishModel;

public class ReleaseWishPresenter extends BasePresenter<ReleaseWishContract.View, ReleaseWishModel> implements ReleaseWishContract.Presenter {

    public ReleaseWishPresenter(ReleaseWishContract.View view) {
        super(view);
    }

    @Override
    public ReleaseWishModel createModel() {
        return new ReleaseWishModel();
    }
}
