/*
 * Connects the WXPayEntry view to a new WXPayEntryModel: it passes the view to BasePresenter and
 * creates the model in createModel, with no behaviour of its own.
 */
package cn.obrilia.todo.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.todo.contract.WXPayEntryContract;
import cn.obrilia.todo.model.WXPayEntryModel;

public class WXPayEntryPresenter extends BasePresenter<WXPayEntryContract.View, WXPayEntryModel> implements WXPayEntryContract.Presenter {


    public WXPayEntryPresenter(WXPayEntryContract.View view) {
        super(view);
    }

    @Override
    public WXPayEntryModel createModel() {
        return new WXPayEntryModel();
    }
}
