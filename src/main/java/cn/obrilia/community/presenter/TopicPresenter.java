/*
 * Connects the topic view to a new TopicModel. It declares no requests of its own, so any
 * behaviour comes from the base presenter and the contract.
 */
package cn.obrilia.community.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.community.contract.TopicContract;
import cn.obrilia.community.model.TopicModel;

public class TopicPresenter extends BasePresenter<TopicContract.View,TopicModel>
        implements TopicContract.Presenter {

    public TopicPresenter(TopicContract.View view) {
        super(view);

    }

    @Override
    public TopicModel createModel() {
        return new TopicModel();
    }
}
