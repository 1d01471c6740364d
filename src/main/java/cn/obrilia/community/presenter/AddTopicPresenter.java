/*
 * Connects the add-topic view to a new AddTopicModel. It declares no requests of its own, so any
 * work comes from the base presenter and the contract.
 */
package cn.obrilia.community.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.community.contract.AddTopicContract;
import cn.obrilia.community.model.AddTopicModel;

public class AddTopicPresenter extends BasePresenter<AddTopicContract.View,AddTopicModel>
        implements AddTopicContract.Presenter {


    public AddTopicPresenter(AddTopicContract.View mView) {
        super(mView);
    }

    @Override
    public AddTopicModel createModel() {
        return new AddTopicModel();
    }
}
