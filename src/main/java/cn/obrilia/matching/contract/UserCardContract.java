package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.HomeUserCardBean;

/**
 * View is declared before Presenter here; loadUserCardInfo takes a userId and answers through
 * resultUserCardInfo.
 */
public interface UserCardContract {
    interface View extends IBaseView {
        void resultUserCardInfo(HomeUserCardBean data);
    }

    interface Presenter extends IBasePresenter {
        void loadUserCardInfo(String userId);
    }
}
