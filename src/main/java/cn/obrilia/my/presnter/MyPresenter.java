/*
 * Pairs MyContract.View with a fresh MyModel through BasePresenter and adds no behaviour beyond
 * creating that model.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.MyContract;
import cn.obrilia.my.model.MyModel;

/**
 * 我的
 */
public class MyPresenter extends BasePresenter<MyContract.View, MyModel> implements MyContract.Presenter {

    public MyPresenter(MyContract.View view) {
        super(view);
    }

    @Override
    public MyModel createModel() {
        return new MyModel();
    }
}
