/*
 * Sets up the block-list exchange: the presenter's loadBlackList takes no arguments, and the
 * loaded entries come back to the view through resultBlackList as a list.
 */
package cn.obrilia.comm.other.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.BlackListBean;

import java.util.List;

public interface BlackListContract {

    interface View extends IBaseView {

        void resultBlackList(List<BlackListBean> list);
    }

    interface Presenter extends IBasePresenter {

        void loadBlackList();
    }
}
