/*
 * Loads one topic's detail by id into the view through a callback, while the presenter also hands
 * back tab data directly from getTabData. The tab bean type is the same one CommunityContract's
 * presenter returns.
 */
package cn.obrilia.community.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.CommunityTabBean;
import cn.obrilia.comm.bean.CommunityTopicBean;

import java.util.List;

public interface TopicDetailContract {

    interface View extends IBaseView {

        void resultTopicDetail(CommunityTopicBean community);

    }

    interface Presenter extends IBasePresenter {

        void loadTopicDetail(String topicId);

        List<CommunityTabBean> getTabData();
    }
}
