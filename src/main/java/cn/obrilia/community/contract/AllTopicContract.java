/*
 * Extends the single-type content lookup with a request for every topic type, and reports type
 * results and type failures through separate view callbacks.
 */
package cn.obrilia.community.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.TopicContentBean;
import cn.obrilia.comm.bean.TopicTypeBean;

import java.util.List;

public interface AllTopicContract {

    interface View extends IBaseView {

        /**
         * Unlike the single-type contract, this result carries its type id along with the list, so
         * replies for different types can be told apart.
         */
        void resultTopicContentValues(String typeId, List<TopicContentBean.ChildBean> list);

        void resultAllTopicTypes(List<TopicTypeBean> list);

        void resultAllTopicTypesError();
    }

    interface Presenter extends IBasePresenter {

        void findTopicContentById(String typeId);

        void loadAllTopicTypes();
    }
}
