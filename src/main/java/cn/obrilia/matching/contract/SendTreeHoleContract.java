/*
 * MVP contract for posting a tree-hole entry: sendTreeHole takes a request bean, and the reply
 * reaches the View as a TreeHoleBean through resultTreeHole.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.RequestSendTreeHoleBean;
import cn.obrilia.comm.bean.TreeHoleBean;

public interface SendTreeHoleContract {
    interface Presenter extends IBasePresenter {
        void sendTreeHole(RequestSendTreeHoleBean param);
    }

    interface View extends IBaseView {
        void resultTreeHole(TreeHoleBean content);
    }
}
