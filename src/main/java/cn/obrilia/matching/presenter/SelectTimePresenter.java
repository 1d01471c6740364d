/*
 * Binds SelectTimeContract's view to a new SelectTimeModel and defines no further actions of its
 * own.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.matching.contract.SelectTimeContract;
import cn.obrilia.matching.model.SelectTimeModel;

public class SelectTimePresenter extends BasePresenter<SelectTimeContract.View, SelectTimeModel> implements SelectTimeContract.Presenter {
    public SelectTimePresenter(SelectTimeContract.View view) {
        super(view);
    }

    @Override
    public SelectTimeModel createModel() {
        return new SelectTimeModel();
    }
}
