/*
 * Sends a new tree-hole post: sendTreeHole passes the request to the model built by createModel,
 * and the returned TreeHoleBean goes back to the view's resultTreeHole.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.RequestSendTreeHoleBean;
import cn.obrilia.comm.bean.TreeHoleBean;
import cn.obrilia.matching.contract.SendTreeHoleContract;
import cn.obrilia.matching.model.SendTreeHoleModel;

public class SendTreeHolePresenter extends BasePresenter<SendTreeHoleContract.View, SendTreeHoleModel> implements SendTreeHoleContract.Presenter {

    public SendTreeHolePresenter(SendTreeHoleContract.View view) {
        super(view);
    }

    @Override
    public SendTreeHoleModel createModel() {
        return new SendTreeHoleModel();
    }

    @Override
    public void sendTreeHole(RequestSendTreeHoleBean bean) {
        // This observer is the only one among these presenters built with the extra true argument.
        // The bean reaches the view unchanged, and this override adds no error handling.
        mModel.sendTreeHole(bean,new BaseObserver<>(this, new BaseObserver.Observer<TreeHoleBean>() {
            @Override
            public void onNext(TreeHoleBean result) {
                mView.resultTreeHole(result);
            }
        }, true));
    }
}
