/*
 * Binds SendGroupRoomNoticeContract's view to a new SendGroupRoomNoticeModel on top of
 * TencentIMPresenter, adding nothing beyond createModel.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.matching.contract.SendGroupRoomNoticeContract;
import cn.obrilia.matching.model.SendGroupRoomNoticeModel;

public class SendGroupRoomNoticePresenter extends TencentIMPresenter<SendGroupRoomNoticeContract.View, SendGroupRoomNoticeModel>
        implements SendGroupRoomNoticeContract.Presenter {
    public SendGroupRoomNoticePresenter(SendGroupRoomNoticeContract.View view) {
        super(view);
    }

    @Override
    public SendGroupRoomNoticeModel createModel() {
        return new SendGroupRoomNoticeModel();
    }

}
