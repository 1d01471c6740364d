/*
 * Presenter for changing the avatar; it builds a new UpdateHeadModel for BasePresenter and defines
 * no other members, so its behaviour comes from BasePresenter.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.UpdateHeadContract;
import cn.obrilia.my.model.UpdateHeadModel;

/**
 * 修改头像
 */
public class UpdateHeadPresenter extends BasePresenter<UpdateHeadContract.View, UpdateHeadModel> implements UpdateHeadContract.Presenter {

    public UpdateHeadPresenter(UpdateHeadContract.View view) {
        super(view);
    }

    @Override
    public UpdateHeadModel createModel() {
        return new UpdateHeadModel();
    }
}
