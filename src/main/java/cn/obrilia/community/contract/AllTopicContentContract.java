/*
 * Defines one request and reply for a single topic type: the view asks the presenter for contents
 * by type id, and the presenter answers with a list of child entries.
 */
package cn.obrilia.community.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.TopicContentBean;

import java.util.List;

public interface AllTopicContentContract {

    interface View extends IBaseView {

        void resultTopicContentValues(List<TopicContentBean.ChildBean> list);
    }

    interface Presenter extends IBasePresenter {

        /**
         * The id is passed on as given; the fragment below sends an empty string when no type id
         * was supplied.
         */
        void findTopicContentById(String typeId);
    }
}
