/*
 * Pairs a PlaceOrderPayContract view with a new PlaceOrderPayModel. It extends TencentIMPresenter
 * rather than BasePresenter, so it inherits whatever that class provides and declares nothing
 * else.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.other.contract.PlaceOrderPayContract;
import cn.obrilia.comm.other.model.PlaceOrderPayModel;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;

public class PlaceOrderPayPresenter extends TencentIMPresenter<PlaceOrderPayContract.View ,PlaceOrderPayModel> implements PlaceOrderPayContract.Presenter {


    public PlaceOrderPayPresenter(PlaceOrderPayContract.View view){
        super(view);
    }


    @Override
    public PlaceOrderPayModel createModel() {
        // Builds a new model on each call.
        return new PlaceOrderPayModel();
    }



}
