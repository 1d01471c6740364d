/*
 * Pairs a presenter that loads water records for a user id with a view that receives them as a
 * list of HealerTreeWaterRecordBean.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.HealerTreeWaterRecordBean;

import java.util.List;

public interface HealerTreeWaterRecordContract {
    interface Presenter extends IBasePresenter {
        /**
         * Records are requested for one userId at a time.
         */
        void loadHealerTreeWaterRecords(String userId);
    }

    interface View extends IBaseView {
        void resultHealerTreeWaterRecords(List<HealerTreeWaterRecordBean> healerTreeWaterRecordBeans);
    }
}
