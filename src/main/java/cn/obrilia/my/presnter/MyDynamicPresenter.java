/*
 * Presenter that only pairs a MyDynamicContract view with a new MyDynamicModel and has no request
 * logic of its own.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.MyDynamicContract;
import cn.obrilia.my.model.MyDynamicModel;

public class MyDynamicPresenter extends BasePresenter<MyDynamicContract.View, MyDynamicModel>
        implements MyDynamicContract.Presenter {


    public MyDynamicPresenter(MyDynamicContract.View view) {
        super(view);
    }

    @Override
    public MyDynamicModel createModel() {
        return new MyDynamicModel();
    }
}
