/*
 * Nickname-change presenter that only wires UpdateNamedContract.View to a new UpdateNamedModel
 * through BasePresenter; it declares no actions of its own.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.UpdateNamedContract;
import cn.obrilia.my.model.UpdateNamedModel;

/**
 * 修改昵称
 */
public class UpdateNamedPresenter extends BasePresenter<UpdateNamedContract.View, UpdateNamedModel> implements UpdateNamedContract.Presenter {

    public UpdateNamedPresenter(UpdateNamedContract.View view) {
        super(view);
    }

    @Override
    public UpdateNamedModel createModel() {
        return new UpdateNamedModel();
    }
}
