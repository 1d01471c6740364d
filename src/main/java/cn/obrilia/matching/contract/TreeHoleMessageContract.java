/*
 * MVP contract for tree-hole messages: loadTreeHoleMessages takes no arguments, and the View
 * receives a list of TreeHoleMessageBean through resultTreeHoleMessages.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.TreeHoleMessageBean;

import java.util.List;

public interface TreeHoleMessageContract {
    interface Presenter extends IBasePresenter {
        void loadTreeHoleMessages();
    }

    interface View extends IBaseView {
        void resultTreeHoleMessages(List<TreeHoleMessageBean> data);
    }
}
