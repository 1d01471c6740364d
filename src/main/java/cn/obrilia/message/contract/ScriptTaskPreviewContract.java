/*
 * For a preview screen, the presenter looks up a task's detail by creative id and hands the single
 * resulting task to the view's callback.
 */
package cn.obrilia.message.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.ScriptTotalBean;

public interface ScriptTaskPreviewContract {

    interface View extends IBaseView {
        void resultScriptTaskDetail(ScriptTotalBean.Task task);
    }

    interface Presenter extends IBasePresenter {
        void queryScriptTaskDetail(String creativeId);
    }
}
