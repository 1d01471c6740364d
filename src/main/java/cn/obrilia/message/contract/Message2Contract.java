/*
 * Declares the view and presenter for the tabbed message screen; the presenter supplies the tab
 * list that the fragment shows.
 */
package cn.obrilia.message.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.MessageTabBean;

import java.util.List;

public interface Message2Contract {

    interface View extends IBaseView {}

    interface Presenter extends IBasePresenter {
        List<MessageTabBean> createTabs();
    }
}
