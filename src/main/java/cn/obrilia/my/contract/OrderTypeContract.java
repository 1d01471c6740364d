/*
 * Pairs a presenter that produces tab data with a view that receives it as a list of MsgTabBean.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.MsgTabBean;

import java.util.List;

public interface OrderTypeContract {
    interface Presenter extends IBasePresenter {
        void getTabData();
    }

    interface View extends IBaseView {
        void resultTabData(List<MsgTabBean> tabData);
    }
}
