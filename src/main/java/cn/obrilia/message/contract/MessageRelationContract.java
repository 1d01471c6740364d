/*
 * Declares the view and presenter for the relation tabs screen; the presenter builds the tab list,
 * and the view adds no callbacks.
 */
package cn.obrilia.message.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.MessageRelationTabBean;

import java.util.List;

public interface MessageRelationContract {

    interface View extends IBaseView {}

    interface Presenter extends IBasePresenter {
        List<MessageRelationTabBean> createTabs();
    }
}
