/*
 * Sets up a payment round trip: the presenter takes a wallet pay request bean, and the view gets
 * back a single order info string from resultZhiFuBaoPay.
 */
package cn.obrilia.comm.other.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.RequestWalletPayBean;

public interface HealerMoneyPayContract {
    interface View extends IBaseView {
        void resultZhiFuBaoPay(String orderInfo);
    }

    interface Presenter extends IBasePresenter {
        void zhiFuBaoPay(RequestWalletPayBean requestWalletPayBean);
    }
}
