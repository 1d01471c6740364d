/*
 * Presenter for order details that builds a new OrderDetailsModel; unlike most presenters here it
 * extends TencentIMPresenter, so its shared behaviour comes from that base class instead of
 * BasePresenter.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.my.contract.OrderDetailsContract;
import cn.obrilia.my.model.OrderDetailsModel;

/**
 * 订单详情
 */
public class OrderDetailsPresenter extends TencentIMPresenter<OrderDetailsContract.View, OrderDetailsModel> implements OrderDetailsContract.Presenter {

    public OrderDetailsPresenter(OrderDetailsContract.View view) {
        super(view);
    }

    @Override
    public OrderDetailsModel createModel() {
        return new OrderDetailsModel();
    }
}
