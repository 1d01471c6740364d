/*
 * Presenter for the topic detail screen. It builds the two content tabs, recommend and latest, and
 * loads one topic's details by id through TopicDetailModel. The tab list is built locally, while
 * the detail request goes through a BaseObserver bound to this presenter.
 */
package cn.obrilia.community.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.CommunityTabBean;
import cn.obrilia.comm.bean.CommunityTopicBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.community.R;
import cn.obrilia.community.contract.TopicDetailContract;
import cn.obrilia.community.model.TopicDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情
 */
public class TopicDetailPresenter extends BasePresenter<TopicDetailContract.View,TopicDetailModel>
        implements TopicDetailContract.Presenter {

    public TopicDetailPresenter(TopicDetailContract.View mView) {
        super(mView);
    }

    @Override
    public TopicDetailModel createModel() {
        return new TopicDetailModel();
    }

    @Override
    public List<CommunityTabBean> getTabData() {
        // Two tabs: recommend, at index 0, is pre-selected, and latest is index 1. Both share one
        // selector icon, and a new list is built on each call.
        List<CommunityTabBean> datas = new ArrayList<>();
        // 推荐
        datas.add(new CommunityTabBean(DataUtils.getResString(R.string.recommend),true, R.mipmap.icon_community_tab_selector));
        // 最新
        datas.add(new CommunityTabBean(DataUtils.getResString(R.string.new_new),false,R.mipmap.icon_community_tab_selector));
        return datas;
    }

    @Override
    public void loadTopicDetail(String topicId) {
        mModel.loadTopicDetail(topicId,new BaseObserver<>(this, new BaseObserver.Observer<CommunityTopicBean>() {
            @Override
            public void onNext(CommunityTopicBean topicBean) {
                // The topic bean is passed on without a null check, so the view must handle a null
                // result. On error the view is not called here.
                mView.resultTopicDetail(topicBean);
            }
        }));
    }
}
