/*
 * Pairs a presenter that binds another account from an OtherLoginBean with a view that adds
 * nothing to IBaseView.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.OtherLoginBean;

public interface AccountSecurityContract {
    interface Presenter extends IBasePresenter {
        void bingOtherAccount(OtherLoginBean otherLoginBean);
    }

    interface View extends IBaseView {

    }
}
