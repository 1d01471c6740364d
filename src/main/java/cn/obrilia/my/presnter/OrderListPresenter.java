/*
 * Order list presenter that, like OrderDetailsPresenter, extends TencentIMPresenter rather than
 * BasePresenter and only overrides createModel to return a new OrderListModel.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.my.contract.OrderListContract;
import cn.obrilia.my.model.OrderListModel;

/**
 * 订单列表
 */
public class OrderListPresenter extends TencentIMPresenter<OrderListContract.View, OrderListModel> implements OrderListContract.Presenter {

    public OrderListPresenter(OrderListContract.View view) {
        super(view);
    }

    @Override
    public OrderListModel createModel() {
        return new OrderListModel();
    }
}
