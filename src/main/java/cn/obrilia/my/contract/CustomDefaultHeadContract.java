/*
 * Pairs a presenter that loads default head data with a view that receives it as a list of
 * CustomDefaultHeadBean.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.CustomDefaultHeadBean;

import java.util.List;

public interface CustomDefaultHeadContract {
    interface Presenter extends IBasePresenter {
        void loadDefaultHeadData();
    }

    interface View extends IBaseView {
        void resultDefaultHeadData(List<CustomDefaultHeadBean> customDefaultHeadBeans);
    }
}
