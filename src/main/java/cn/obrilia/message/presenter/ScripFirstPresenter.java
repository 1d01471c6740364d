/*
 * Handles the first-message step of a script task. It loads the opening entries for a task, marks
 * the script as initialized and sends an invite. Each call goes to the model and answers the view
 * through a matching result method.
 */
package cn.obrilia.message.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.ScripFirstBean;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.message.contract.ScripFirstContract;
import cn.obrilia.message.model.ScripFirstModel;

import java.util.List;

/**
 * 剧本首次消息 管理类
 */
public class ScripFirstPresenter extends TencentIMPresenter<ScripFirstContract.View, ScripFirstModel>
        implements ScripFirstContract.Presenter {

    public ScripFirstPresenter(ScripFirstContract.View view) {
        super(view);
    }

    @Override
    public ScripFirstModel createModel() {
        return new ScripFirstModel();
    }

    @Override
    public void loadScripFirsts(String taskId) {
        // The observer passes the loaded list to the view unchanged.
        mModel.loadScripFirsts(taskId, new BaseObserver<>(this, new BaseObserver.Observer<List<ScripFirstBean>>() {
            @Override
            public void onNext(List<ScripFirstBean> bean) {
                mView.resultScripFirsts(bean);
            }
        }, true));
    }

    @Override
    public void initializeScrip(String taskId) {
        mModel.initializeScrip(taskId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void bean) {
                mView.resultInitializeScrip();
            }

            // Failure also calls resultInitializeScrip, so the view continues the same way whether
            // initialization succeeded or not.
            @Override
            public void onError(Throwable error, int success) {
                mView.resultInitializeScrip();
            }
        }, false, false));
    }

    @Override
    public void sendInvite(String id) {
        mModel.sendInvite(id, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void bean) {
                // The id sent is handed back, so the view can tell which invite was confirmed.
                mView.resultInvite(id);
            }
        }, true));
    }
}
