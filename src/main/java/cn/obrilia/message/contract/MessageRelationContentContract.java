/*
 * Declares a view and presenter pair that adds nothing to the base interfaces.
 */
package cn.obrilia.message.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface MessageRelationContentContract {

    interface View extends IBaseView {}

    interface Presenter extends IBasePresenter {}
}
