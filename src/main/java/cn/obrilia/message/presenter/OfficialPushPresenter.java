/*
 * Presenter for the official push list; it links its view to a new OfficialPushModel and uses the
 * IM base presenter.
 */
package cn.obrilia.message.presenter;

import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.message.contract.OfficialPushContract;
import cn.obrilia.message.model.OfficialPushModel;

/**
 * 官方推送列表管理类
 */
public class OfficialPushPresenter extends TencentIMPresenter<OfficialPushContract.View, OfficialPushModel> {
    public OfficialPushPresenter(OfficialPushContract.View view) {
        super(view);
    }

    @Override
    public OfficialPushModel createModel() {
        return new OfficialPushModel();
    }
}
