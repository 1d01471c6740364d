/*
 * Connects the healer money balance view to a new HealerMoneyBalanceModel. It adds no methods of
 * its own.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.HealerMoneyBalanceContract;
import cn.obrilia.my.model.HealerMoneyBalanceModel;

public class HealerMoneyBalancePresenter extends BasePresenter<HealerMoneyBalanceContract.View, HealerMoneyBalanceModel> implements HealerMoneyBalanceContract.Presenter {
    public HealerMoneyBalancePresenter(HealerMoneyBalanceContract.View mView) {
        super(mView);
    }

    @Override
    public HealerMoneyBalanceModel createModel() {
        return new HealerMoneyBalanceModel();
    }
}
