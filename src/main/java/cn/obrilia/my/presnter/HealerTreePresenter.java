/*
 * Presenter that only pairs a HealerTreeContract view with a new HealerTreeModel, with no request
 * methods beyond the constructor and createModel.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.HealerTreeContract;
import cn.obrilia.my.model.HealerTreeModel;

/**
 *功能描述：疗愈之树相关接口
 */
public class HealerTreePresenter extends BasePresenter<HealerTreeContract.View,HealerTreeModel> implements HealerTreeContract.Presenter {


    public HealerTreePresenter(HealerTreeContract.View view) {
        super(view);
    }

    @Override
    public HealerTreeModel createModel() {
        return new HealerTreeModel();
    }
}
