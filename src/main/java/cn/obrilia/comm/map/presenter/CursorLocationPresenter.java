/*
 * Ties the cursor location view to a model. The view goes to the base presenter through the
 * constructor, and createModel supplies a new CursorLocationModel.
 */
package cn.obrilia.comm.map.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.map.contract.CursorLocationContract;
import cn.obrilia.comm.map.model.CursorLocationModel;

public class CursorLocationPresenter extends BasePresenter<CursorLocationContract.View,CursorLocationModel> implements CursorLocationContract.Presenter {

    public CursorLocationPresenter(CursorLocationContract.View view) {
        super(view);
    }

    @Override
    public CursorLocationModel createModel() {
        return new CursorLocationModel();
    }
}
