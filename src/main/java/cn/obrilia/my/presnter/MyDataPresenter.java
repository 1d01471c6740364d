/*
 * Presenter that only pairs a MyDataContract view with a new MyDataModel and adds no methods of
 * its own.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.MyDataContract;
import cn.obrilia.my.model.MyDataModel;

public class MyDataPresenter extends BasePresenter<MyDataContract.View, MyDataModel> implements MyDataContract.Presenter {


    public MyDataPresenter(MyDataContract.View view) {
        super(view);
    }

    @Override
    public MyDataModel createModel() {
        return new MyDataModel();
    }
}
