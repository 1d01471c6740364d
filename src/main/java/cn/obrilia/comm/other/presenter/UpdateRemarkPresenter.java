/*
 * Pairs an UpdateRemarkContract view with a new UpdateRemarkModel through BasePresenter and
 * declares no requests of its own.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.other.contract.UpdateRemarkContract;
import cn.obrilia.comm.other.model.UpdateRemarkModel;

public class UpdateRemarkPresenter extends BasePresenter<UpdateRemarkContract.View ,UpdateRemarkModel> implements UpdateRemarkContract.Presenter {


    public UpdateRemarkPresenter(UpdateRemarkContract.View view){
        super(view);
    }


    @Override
    public UpdateRemarkModel createModel() {
        // Builds a new model on each call.
        return new UpdateRemarkModel();
    }



}
