/*
 * Sets up a give action: the presenter takes a request bean in giveHealerStart, and the view
 * learns the outcome through resultGiveHealerStart, which carries an int product id.
 */
package cn.obrilia.comm.other.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.RequestGiveHealerStartBean;

public interface HealerStartGiveContract {
    interface View extends IBaseView {
        void resultGiveHealerStart(int productId);
    }

    interface Presenter extends IBasePresenter {
        void giveHealerStart(RequestGiveHealerStartBean requestGiveHealerStartBean);
    }
}
