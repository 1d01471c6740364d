/*
 * Sets up the tag screen exchange: the presenter can load the user's tags, the tag types, or the
 * contents of one type by id, and it can submit a replacement list of tag strings. The view is
 * handed the user's tags, and after an update it receives the confirmed tag strings.
 */
package cn.obrilia.comm.other.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.UserTagBean;

import java.util.List;

public interface TagContract {

    interface View extends IBaseView {

        void resultUserTags(List<UserTagBean> data);

        void resultUpdateTagsSucceed(List<String> tags);
    }

    interface Presenter extends IBasePresenter {

        void loadUserTags();

        void loadTagTypes();

        void loadTagContents(String typeId);

        void updateTags(List<String> tags);
    }
}
