/*
 * Presenter that only pairs a MyFansContract view with a new MyFansModel and adds no methods of
 * its own.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.MyFansContract;
import cn.obrilia.my.model.MyFansModel;

public class MyFansPresenter extends BasePresenter<MyFansContract.View, MyFansModel> implements MyFansContract.Presenter {


    public MyFansPresenter(MyFansContract.View view) {
        super(view);
    }

    @Override
    public MyFansModel createModel() {
        return new MyFansModel();
    }
}
