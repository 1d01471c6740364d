/*
 * Pairs a presenter that changes the signature text with a view told through a callback that takes
 * no arguments.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface PersonalSignatureContract {
    interface Presenter extends IBasePresenter {
        void changeSignature(String signature);
    }

    interface View extends IBaseView {
        void resultChangeSignature();
    }
}
