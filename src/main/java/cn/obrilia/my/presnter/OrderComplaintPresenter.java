/*
 * Presenter for the order complaint screen; it only supplies a new OrderComplaintModel to
 * BasePresenter, which keeps the view and model that requests go through.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.OrderComplaintContract;
import cn.obrilia.my.model.OrderComplaintModel;

/**
 * 订单投诉
 */
public class OrderComplaintPresenter extends BasePresenter<OrderComplaintContract.View, OrderComplaintModel> implements OrderComplaintContract.Presenter {

    public OrderComplaintPresenter(OrderComplaintContract.View view) {
        super(view);
    }

    @Override
    public OrderComplaintModel createModel() {
        return new OrderComplaintModel();
    }
}
