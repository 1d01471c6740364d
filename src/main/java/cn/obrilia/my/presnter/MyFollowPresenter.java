/*
 * Presenter that only pairs a MyFollowContract view with a new MyFollowModel and has no request
 * logic of its own.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.MyFollowContract;
import cn.obrilia.my.model.MyFollowModel;

public class MyFollowPresenter extends BasePresenter<MyFollowContract.View, MyFollowModel>
        implements MyFollowContract.Presenter {


    public MyFollowPresenter(MyFollowContract.View view) {
        super(view);
    }

    @Override
    public MyFollowModel createModel() {
        return new MyFollowModel();
    }
}
