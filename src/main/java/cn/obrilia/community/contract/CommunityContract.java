/*
 * Unlike most contracts here, the presenter returns its tab list directly instead of pushing
 * results to the view, whose interface is empty.
 */
package cn.obrilia.community.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.CommunityTabBean;

import java.util.List;

public interface CommunityContract {

    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter {

        List<CommunityTabBean> getTabData();

    }
}
