/*
 * Presenter for the order screen that only connects an OrderContract.View to a new OrderModel
 * through BasePresenter.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.OrderContract;
import cn.obrilia.my.model.OrderModel;

/**
 * 订单
 */
public class OrderPresenter extends BasePresenter<OrderContract.View, OrderModel> implements OrderContract.Presenter {

    public OrderPresenter(OrderContract.View view) {
        super(view);
    }

    @Override
    public OrderModel createModel() {
        return new OrderModel();
    }
}
