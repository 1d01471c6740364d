/*
 * Pairs a presenter that loads donation projects with a view that receives them as a list of
 * MyHealerStartDonateBean.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.MyHealerStartDonateBean;

import java.util.List;

public interface MyDonateHealerStartContract {
    interface Presenter extends IBasePresenter {
        void loadMyHealerDonateProject();//我捐赠的项目
    }

    interface View extends IBaseView {
        void resultMyHealerDonateProject(List<MyHealerStartDonateBean> myHealerStartDonateBeans);
    }
}
