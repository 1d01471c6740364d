/*
 * Pairs a HealerStartCardContract view with a new HealerStartCardModel through BasePresenter and
 * declares no requests, so any behaviour comes from the base class.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.other.contract.HealerStartCardContract;
import cn.obrilia.comm.other.model.HealerStartCardModel;

public class HealerStartCardPresenter extends BasePresenter<HealerStartCardContract.View ,HealerStartCardModel> implements HealerStartCardContract.Presenter {


    public HealerStartCardPresenter(HealerStartCardContract.View view){
        super(view);
    }


    @Override
    public HealerStartCardModel createModel() {
        // Builds a new model on each call.
        return new HealerStartCardModel();
    }



}
