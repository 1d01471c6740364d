/*
 * MVP contract for a tree-hole list: loadTreeHoles takes no arguments, and the View receives the
 * whole list through resultTreeHoles.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.TreeHoleBean;

import java.util.List;

public interface TreeHoleListContract {
    interface Presenter extends IBasePresenter {
        void loadTreeHoles();
    }

    interface View extends IBaseView {
        void resultTreeHoles(List<TreeHoleBean> data);
    }
}
