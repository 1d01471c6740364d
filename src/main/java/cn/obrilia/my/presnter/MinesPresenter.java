/*
 * Presenter that only pairs a MinesContract view with a new MinesModel and adds no methods of its
 * own.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.MinesContract;
import cn.obrilia.my.model.MinesModel;

public class MinesPresenter extends BasePresenter<MinesContract.View, MinesModel> implements MinesContract.Presenter {


    public MinesPresenter(MinesContract.View view) {
        super(view);
    }

    @Override
    public MinesModel createModel() {
        return new MinesModel();
    }
}
