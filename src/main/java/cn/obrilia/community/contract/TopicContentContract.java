/*
 * Lets a view ask for all topic contents with no arguments and receive them as a list of top-level
 * topic content beans, not child entries.
 */
package cn.obrilia.community.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.TopicContentBean;

import java.util.List;

public interface TopicContentContract {

    interface View extends IBaseView {

        void resultTopicContents(List<TopicContentBean> list);
    }

    interface Presenter extends IBasePresenter {

        void loadTopicContents();
    }
}
