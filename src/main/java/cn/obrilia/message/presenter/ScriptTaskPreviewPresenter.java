/*
 * Fetches one script task's detail through the model and passes it to the view.
 */
package cn.obrilia.message.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.ScriptTotalBean;
import cn.obrilia.message.contract.ScriptTaskPreviewContract;
import cn.obrilia.message.model.ScriptTaskPreviewModel;

/**
 * 剧本界面管理类
 */
public class ScriptTaskPreviewPresenter extends BasePresenter<ScriptTaskPreviewContract.View, ScriptTaskPreviewModel>
        implements ScriptTaskPreviewContract.Presenter {
    public ScriptTaskPreviewPresenter(ScriptTaskPreviewContract.View view) {
        super(view);
    }

    @Override
    public ScriptTaskPreviewModel createModel() {
        return new ScriptTaskPreviewModel();
    }

    @Override
    public void queryScriptTaskDetail(String taskId) {
        // The observer forwards the task object to the view unchanged.
        mModel.queryScriptTaskDetail(taskId, new BaseObserver<>(this, new BaseObserver.Observer<ScriptTotalBean.Task>() {
            @Override
            public void onNext(ScriptTotalBean.Task data) {
                mView.resultScriptTaskDetail(data);
            }
        }));
    }
}
