/*
 * Declares empty view and presenter roles for the cursor location screen.
 */
package cn.obrilia.comm.map.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface CursorLocationContract {
    interface View extends IBaseView{

    }
    interface Presenter extends IBasePresenter{

    }
}
