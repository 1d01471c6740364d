/*
 * Pairs an empty view interface with an empty presenter interface, adding nothing to the base
 * contracts.
 */
package cn.obrilia.todo.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface WXPayEntryContract {


    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter {

    }
}
