/*
 * Pairs a PlayGiveHealerStartContract view with a new PlayGiveHealerStartModel through
 * BasePresenter and declares no requests, so any behaviour comes from the base class.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.other.contract.PlayGiveHealerStartContract;
import cn.obrilia.comm.other.model.PlayGiveHealerStartModel;

public class PlayGiveHealerStartPresenter extends BasePresenter<PlayGiveHealerStartContract.View ,PlayGiveHealerStartModel> implements PlayGiveHealerStartContract.Presenter {


    public PlayGiveHealerStartPresenter(PlayGiveHealerStartContract.View view){
        super(view);
    }


    @Override
    public PlayGiveHealerStartModel createModel() {
        // Builds a new model on each call.
        return new PlayGiveHealerStartModel();
    }



}
