/*
 * Pairs a presenter that changes the bound phone number from a captcha and a mobile string with a
 * plain view.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface NotifyPhoneContract {
    interface Presenter extends IBasePresenter {
        void changePhoneNumberBinding(String captcha, String mobile);
    }

    interface View extends IBaseView {

    }
}
