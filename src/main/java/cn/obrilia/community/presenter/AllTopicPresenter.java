/*
 * Loads the topic categories and the content of each category for the all-topics screen. Both
 * requests go through AllTopicModel and report back through BaseObserver callbacks. A
 * hottest-topics entry is always put at the head of the category list before the view gets it.
 * Content results carry the category id so the view can tell which category each list belongs to.
 */
package cn.obrilia.community.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.TopicContentBean;
import cn.obrilia.comm.bean.TopicTypeBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.community.R;
import cn.obrilia.community.contract.AllTopicContract;
import cn.obrilia.community.model.AllTopicModel;

import java.util.ArrayList;
import java.util.List;

public class AllTopicPresenter extends BasePresenter<AllTopicContract.View,AllTopicModel>
        implements  AllTopicContract.Presenter {

    public AllTopicPresenter(AllTopicContract.View mView) {
        super(mView);
    }

    @Override
    public AllTopicModel createModel() {
        return new AllTopicModel();
    }



    @Override
    public void loadAllTopicTypes() {
        mModel.loadAllTopicTypes(new BaseObserver<>(this, new BaseObserver.Observer<List<TopicTypeBean>>() {
            @Override
            public void onNext(List<TopicTypeBean> topicTypeBeans) {
                // A new list is built, so the server's list is never changed in place and the
                // extra entry always sits at index 0.
                List<TopicTypeBean> topicTypes = new ArrayList<>();
                // 手动添加最热话题 type
                TopicTypeBean hottestTopicType = new TopicTypeBean();
                // This entry is the only one pre-selected, so the view opens on the hottest-topics
                // category.
                hottestTopicType.isCheck = true;
                hottestTopicType.name = DataUtils.getResString(R.string.max_hot_topic);
                hottestTopicType.id = "all";
                topicTypes.add(hottestTopicType);
                // The server list is appended only when it is non-empty. For example, three server
                // types give a list of four with "all" first, while a null or empty reply still
                // gives a one-item list.
                if (!DataUtils.isEmptyList(topicTypeBeans)){
                    topicTypes.addAll(topicTypeBeans);
                }
                mView.resultAllTopicTypes(topicTypes);
            }

            @Override
            public void onError(Throwable e, int errCode) {
                // On failure the view gets only the error callback, without a list, not even the
                // hottest-topics entry.
                mView.resultAllTopicTypesError();
            }
        }));
    }

    @Override
    public void findTopicContentById(String typeId) {
        mModel.findTopicContentById(typeId,new BaseObserver<>(this, new BaseObserver.Observer<List<TopicContentBean.ChildBean>>() {
            @Override
            public void onNext(List<TopicContentBean.ChildBean> topicContentBeans) {
                // A null reply is dropped and the view is not called. An empty list is still
                // passed through, together with the requested typeId so the view can place it.
                if (topicContentBeans!=null){
                    mView.resultTopicContentValues(typeId,topicContentBeans);
                }
            }
        }));
    }
}
