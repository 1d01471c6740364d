/*
 * Declares the view and presenter for a reply tabs screen; the presenter builds the tab list, and
 * the view adds nothing.
 */
package cn.obrilia.message.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.ScripReplyTabBean;

import java.util.List;

public interface ScripReplyContract {

    interface View extends IBaseView {}

    interface Presenter extends IBasePresenter {
        List<ScripReplyTabBean> createTabs();
    }
}
