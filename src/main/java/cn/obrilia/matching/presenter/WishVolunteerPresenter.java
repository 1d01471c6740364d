/*
 * Works on wish messages. getWishMessageData reads every stored message from WishMessageBoxManger.
 * agreeWishRequest combines one message and its wish into a RequestAgreeWishBean for the model
 * and, on success, hands the same message back to the view.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.RequestAgreeWishBean;
import cn.obrilia.comm.bean.WishMessageBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.manger.WishMessageBoxManger;
import cn.obrilia.matching.contract.WishVolunteerContract;
import cn.obrilia.matching.model.WishVolunteerModel;

import java.util.List;

public class WishVolunteerPresenter extends BasePresenter<WishVolunteerContract.View, WishVolunteerModel> implements WishVolunteerContract.Presenter {

    public WishVolunteerPresenter(WishVolunteerContract.View wishVolunteerView) {
        super(wishVolunteerView);
    }

    @Override
    public WishVolunteerModel createModel() {
        return new WishVolunteerModel();
    }

    public List<WishMessageBean> getWishMessageData() {
        return WishMessageBoxManger.getInstance().getAll();
    }

    @Override
    public void agreeWishRequest(final WishMessageBean messageBean, WishWallBean wishWallBean) {
        // wishId, reservationTime and wishContent come from the wish, while nickname, uid and
        // wishLeaveMessageId come from the message, so neither argument may be null.
        RequestAgreeWishBean requestAgreeWishBean = new RequestAgreeWishBean();
        requestAgreeWishBean.wishId = wishWallBean.id;
        requestAgreeWishBean.nickname = messageBean.nickName;
        requestAgreeWishBean.reservationTime = wishWallBean.appointmentTime;
        requestAgreeWishBean.uid = messageBean.chatUserId;
        requestAgreeWishBean.wishContent = wishWallBean.wishContent;
        requestAgreeWishBean.wishLeaveMessageId = messageBean.wishLeaveMessageId;

        mModel.agreeWishRequest(requestAgreeWishBean, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void resultAgreeWishRequest) {
                // The response body is Void, so the captured messageBean is what tells the view
                // which request succeeded.
                mView.resultAgreeWishRequest(messageBean);
            }
        }));
    }
}
