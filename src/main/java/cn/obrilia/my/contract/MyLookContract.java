/*
 * Pairs a presenter that loads look data with a view that receives it as a list of UserLookBean.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.UserLookBean;

import java.util.List;

public interface MyLookContract {
    interface Presenter extends IBasePresenter{
        void loadLookData();
    }

    interface View extends IBaseView {
        void resultLookData(List<UserLookBean> userLookBeans);
    }
}
