/*
 * Presenter that only pairs a MyDetailsContract view with a new MyDetailsModel and has no request
 * logic of its own.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.MyDetailsContract;
import cn.obrilia.my.model.MyDetailsModel;

public class MyDetailsPresenter extends BasePresenter<MyDetailsContract.View, MyDetailsModel>
        implements MyDetailsContract.Presenter {


    public MyDetailsPresenter(MyDetailsContract.View view) {
        super(view);
    }

    @Override
    public MyDetailsModel createModel() {
        return new MyDetailsModel();
    }
}
