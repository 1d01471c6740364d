/*
 * Loads a task's script records through the model and passes the result to the view.
 */
package cn.obrilia.message.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.ScriptTotalBean;
import cn.obrilia.message.contract.ScriptTotalContract;
import cn.obrilia.message.model.ScriptTotalModel;

/**
 * 剧本记录 管理类
 */
public class ScriptTotalPresenter extends BasePresenter<ScriptTotalContract.View, ScriptTotalModel>
        implements ScriptTotalContract.Presenter {

    public ScriptTotalPresenter(ScriptTotalContract.View view) {
        super(view);
    }

    @Override
    public ScriptTotalModel createModel() {
        return new ScriptTotalModel();
    }

    @Override
    public void loadScriptRecords(String taskId) {
        // The whole ScriptTotalBean is forwarded unchanged once the model delivers it.
        mModel.loadScriptRecords(taskId, new BaseObserver<>(this, new BaseObserver.Observer<ScriptTotalBean>() {
            @Override
            public void onNext(ScriptTotalBean bean) {
                mView.resultScriptRecord(bean);
            }
        }, true));
    }
}
