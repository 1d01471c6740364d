/*
 * Asks AllTopicContentModel for a topic's content items by topic id. The callback is a
 * BaseObserver bound to this presenter, which receives the list of TopicContentBean.ChildBean
 * items. Only the success callback is overridden, so errors get whatever handling BaseObserver
 * gives by default.
 */
package cn.obrilia.community.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.TopicContentBean;
import cn.obrilia.community.contract.AllTopicContentContract;
import cn.obrilia.community.model.AllTopicContentModel;

import java.util.List;

public class AllTopicContentPresenter extends BasePresenter<AllTopicContentContract.View,AllTopicContentModel>
        implements  AllTopicContentContract.Presenter {

    public AllTopicContentPresenter(AllTopicContentContract.View mView) {
        super(mView);
    }

    @Override
    public AllTopicContentModel createModel() {
        return new AllTopicContentModel();
    }

    @Override
    public void findTopicContentById(String topicId) {
        mModel.findTopicContentById(topicId,new BaseObserver<>(this, new BaseObserver.Observer<List<TopicContentBean.ChildBean>>() {
            @Override
            public void onNext(List<TopicContentBean.ChildBean> topicContentBeans) {
            }
        }));
    }
}
