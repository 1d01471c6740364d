/*
 * Presenter that only pairs a MyFriendContract view with a new MyFriendModel and has no request
 * logic of its own.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.MyFriendContract;
import cn.obrilia.my.model.MyFriendModel;

public class MyFriendPresenter extends BasePresenter<MyFriendContract.View, MyFriendModel>
        implements MyFriendContract.Presenter {


    public MyFriendPresenter(MyFriendContract.View view) {
        super(view);
    }

    @Override
    public MyFriendModel createModel() {
        return new MyFriendModel();
    }
}
