/*
 * Loads the user's log data through the model and passes the reply to the view.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.MyLogBean;
import cn.obrilia.my.contract.MyLogContract;
import cn.obrilia.my.model.MyLogModel;

public class MyLogPresenter extends BasePresenter<MyLogContract.View, MyLogModel> implements MyLogContract.Presenter {


    public MyLogPresenter(MyLogContract.View view) {
        super(view);
    }

    @Override
    public MyLogModel createModel() {
        return new MyLogModel();
    }

    @Override
    public void loadMyLog() {
        mModel.loadMyLog(new BaseObserver<>(this, new BaseObserver.Observer<MyLogBean>() {
            @Override
            public void onNext(MyLogBean bean) {
                // No null check is made here, unlike most loaders in this package. The bean goes
                // to the view exactly as received.
                mView.resultMyLog(bean);
            }
        }));
    }
}
