/*
 * Loads the list of topic content groups through TopicContentModel and passes them to the view.
 * Only a non-empty result reaches the view.
 */
package cn.obrilia.community.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.TopicContentBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.community.contract.TopicContentContract;
import cn.obrilia.community.model.TopicContentModel;

import java.util.List;

public class TopicContentPresenter extends BasePresenter<TopicContentContract.View,TopicContentModel>
        implements TopicContentContract.Presenter {

    public TopicContentPresenter(TopicContentContract.View mView) {
        super(mView);
    }

    @Override
    public TopicContentModel createModel() {
        return new TopicContentModel();
    }

    @Override
    public void loadTopicContents() {
        mModel.loadTopicContents(new BaseObserver<>(this, new BaseObserver.Observer<List<TopicContentBean>>() {
            @Override
            public void onNext(List<TopicContentBean> topicContentBeans) {
                // A null or empty list leaves the view unchanged, so the screen keeps what it was
                // already showing. Failures fall to BaseObserver's default handling.
                if (!DataUtils.isEmptyList(topicContentBeans)){
                    mView.resultTopicContents(topicContentBeans);
                }
            }
        }));
    }
}
