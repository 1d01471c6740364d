/*
 * Pairs a HealerStartConsumeContract view with a new HealerStartConsumeModel through BasePresenter
 * and declares no requests, so any behaviour comes from the base class.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.other.contract.HealerStartConsumeContract;
import cn.obrilia.comm.other.model.HealerStartConsumeModel;

public class HealerStartConsumePresenter extends BasePresenter<HealerStartConsumeContract.View ,HealerStartConsumeModel> implements HealerStartConsumeContract.Presenter {


    public HealerStartConsumePresenter(HealerStartConsumeContract.View view){
        super(view);
    }


    @Override
    public HealerStartConsumeModel createModel() {
        // Builds a new model on each call.
        return new HealerStartConsumeModel();
    }



}
