/*
 * Pairs a presenter that loads donation records and donates a HealerStartDonateBean.Child to a
 * project id with a view that receives both results.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.HealerStartDonateBean;

public interface HealerTreeDonateStartContract {
    interface Presenter extends IBasePresenter {
        void loadHealerStartDonateRecord();
        void donateHealerStart(String projectId, HealerStartDonateBean.Child donateBean);
    }

    interface View extends IBaseView {
        void resultHealerStartDonateRecord(HealerStartDonateBean healerStartDonateBean);
        /**
         * The donate callback gets back a single Child, not the whole record bean.
         */
        void resultDonateHealerStart(HealerStartDonateBean.Child healerStartDonateBean);
    }
}
