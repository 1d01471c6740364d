/*
 * Pairs loading the home pager configuration with the view callback that receives it.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.HomePagerConfigBean;

public interface HomeContract {
    interface View extends IBaseView {
        @Override
        void resultHomePagerConfig(HomePagerConfigBean bean);
    }

    interface Presenter extends IBasePresenter {
        void loadHomePagerConfig();
    }
}
