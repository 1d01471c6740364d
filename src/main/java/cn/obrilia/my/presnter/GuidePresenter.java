/*
 * Connects the guide view to a new GuideModel. It adds no methods of its own.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.GuideContract;
import cn.obrilia.my.model.GuideModel;

public class GuidePresenter extends BasePresenter<GuideContract.View, GuideModel> implements GuideContract.Presenter {
    public GuidePresenter(GuideContract.View mView) {
        super(mView);
    }

    @Override
    public GuideModel createModel() {
        return new GuideModel();
    }
}
