/*
 * Pairs a ReportContract view with a new ReportModel through BasePresenter and declares no
 * requests of its own.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.other.contract.ReportContract;
import cn.obrilia.comm.other.model.ReportModel;

public class ReportPresenter extends BasePresenter<ReportContract.View ,ReportModel> implements ReportContract.Presenter {


    public ReportPresenter(ReportContract.View view){
        super(view);
    }


    @Override
    public ReportModel createModel() {
        // Builds a new model on each call.
        return new ReportModel();
    }



}
