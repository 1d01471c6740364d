/*
 * Order review presenter: it hands BasePresenter a new OrderRateModel and defines nothing else, so
 * the view relies only on inherited behaviour.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.OrderRateContract;
import cn.obrilia.my.model.OrderRateModel;

/**
 * 订单评价
 */
public class OrderRatePresenter extends BasePresenter<OrderRateContract.View, OrderRateModel> implements OrderRateContract.Presenter {

    public OrderRatePresenter(OrderRateContract.View view) {
        super(view);
    }

    @Override
    public OrderRateModel createModel() {
        return new OrderRateModel();
    }
}
