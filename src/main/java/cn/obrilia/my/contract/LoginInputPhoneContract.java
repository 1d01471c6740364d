/*
 * Pairs a presenter that formats phone text and logs in through an OtherLoginBean with a plain
 * view.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.OtherLoginBean;

public interface LoginInputPhoneContract {


    interface Presenter extends IBasePresenter {
        /**
         * Returns the formatted text directly rather than through a view callback.
         */
        String addSpaceForPhoneNum(String text);
        void otherLogin(OtherLoginBean otherLoginBean);
    }

    interface View extends IBaseView {

    }
}
