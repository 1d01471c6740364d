/*
 * Pairs a presenter that loads a MyLogBean with a view that receives that bean.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.MyLogBean;

public interface MyLogContract {
    interface Presenter extends IBasePresenter{
        void loadMyLog();
    }

    interface View extends IBaseView {
        void resultMyLog(MyLogBean myLogBean);
    }
}
