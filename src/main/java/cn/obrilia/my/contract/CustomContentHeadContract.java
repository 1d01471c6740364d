/*
 * Pairs a presenter that loads custom head content with a view that receives it as a list of
 * CustomContentHeadBean.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.CustomContentHeadBean;

import java.util.List;

public interface CustomContentHeadContract {
    interface Presenter extends IBasePresenter {
        void loadCustomHeadData();
    }

    interface View extends IBaseView {
        void resultCustomHeadData(List<CustomContentHeadBean> contentHeadBean);
    }
}
