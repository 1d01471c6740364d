/*
 * Pairs the guide view with a new GuideModel. Unlike the other presenters here, it implements no
 * contract Presenter interface.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.matching.contract.GuideContract;
import cn.obrilia.matching.model.GuideModel;

public class GuidePresenter extends BasePresenter<GuideContract.View, GuideModel> {
    public GuidePresenter(GuideContract.View view) {
        super(view);
    }

    @Override
    public GuideModel createModel() {
        return new GuideModel();
    }
}
