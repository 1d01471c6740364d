/*
 * The presenter loads records for a user id, and the view receives them as one aggregate bean
 * through its result callback.
 */
package cn.obrilia.message.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.ScriptTotalBean;

public interface ScriptTotalContract {

    interface View extends IBaseView {
        void resultScriptRecord(ScriptTotalBean data);
    }

    interface Presenter extends IBasePresenter {
        void loadScriptRecords(String userId);
    }
}
