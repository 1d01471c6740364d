/*
 * Builds the order-type tab list from the string array R.array.title_order_type and passes it to
 * the view, with the first tab pre-selected.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.MsgTabBean;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.OrderTypeContract;
import cn.obrilia.my.model.OrderTypeModel;

import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单类型
 */
public class OrderTypePresenter extends BasePresenter<OrderTypeContract.View, OrderTypeModel> implements OrderTypeContract.Presenter {

    public OrderTypePresenter(OrderTypeContract.View view) {
        super(view);
    }

    @Override
    public OrderTypeModel createModel() {
        return new OrderTypeModel();
    }

    @Override
    public void getTabData() {
        String[] strings = StringUtils.getStringArray(R.array.title_order_type);
        List<MsgTabBean> data = new ArrayList<>();
        for (String title:strings) {
            // Every tab starts unchecked with the same background drawable; an array of three
            // titles yields three beans with isCheck false.
            data.add(new MsgTabBean(title,false, R.drawable.shape_healer_title_bg,0));
        }
        // Marks the first tab selected; an empty array leaves the list empty and get(0) throws
        // IndexOutOfBoundsException.
        data.get(0).isCheck = true;
        mView.resultTabData(data);
    }
}
