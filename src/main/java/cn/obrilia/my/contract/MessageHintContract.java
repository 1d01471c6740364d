/*
 * Pairs a presenter that changes the check state of an ItemView under a string key with a view
 * that adds nothing.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.weight.ItemView;

public interface MessageHintContract {
    interface Presenter extends IBasePresenter {
        void changeCheckState(ItemView itemView,String key);
    }

    interface View extends IBaseView {

    }
}
