/*
 * Connects the community-details view to a new CommunityDetailsModel. It declares no requests of
 * its own, so its behaviour comes from the base presenter and the contract.
 */
package cn.obrilia.community.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.community.contract.CommunityDetailsContract;
import cn.obrilia.community.model.CommunityDetailsModel;

public class CommunityDetailsPresenter extends BasePresenter<CommunityDetailsContract.View,CommunityDetailsModel>
        implements  CommunityDetailsContract.Presenter {

    public CommunityDetailsPresenter(CommunityDetailsContract.View mView) {
        super(mView);
    }

    @Override
    public CommunityDetailsModel createModel() {
        return new CommunityDetailsModel();
    }
}
