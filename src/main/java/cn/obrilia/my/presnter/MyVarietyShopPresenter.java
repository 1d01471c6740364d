/*
 * Connects MyVarietyShopContract.View to a new MyVarietyShopModel via BasePresenter; createModel
 * is the only member it overrides, so all other behaviour comes from the base class.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.MyVarietyShopContract;
import cn.obrilia.my.model.MyVarietyShopModel;

public class MyVarietyShopPresenter extends BasePresenter<MyVarietyShopContract.View, MyVarietyShopModel> implements MyVarietyShopContract.Presenter {

    public MyVarietyShopPresenter(MyVarietyShopContract.View view) {
        super(view);
    }

    @Override
    public MyVarietyShopModel createModel() {
        return new MyVarietyShopModel();
    }
}
