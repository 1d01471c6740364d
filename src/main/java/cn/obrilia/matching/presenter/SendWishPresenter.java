/*
 * Publishes a wish: sendWish passes the request to the model. On success the returned WishWallBean
 * first goes to the view and is then stored through UserInfoHelp.putMyWish.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.RequestSendWishBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.matching.contract.SendWishContract;
import cn.obrilia.matching.model.SendWishModel;

public class SendWishPresenter extends BasePresenter<SendWishContract.View, SendWishModel> implements SendWishContract.Presenter {

    public SendWishPresenter(SendWishContract.View v) {
        super(v);
    }

    @Override
    public SendWishModel createModel() {
        return new SendWishModel();
    }

    @Override
    public void sendWish(RequestSendWishBean bean) {
        // Only onNext is overridden, so any error handling is BaseObserver's, and a failure
        // neither updates the view nor stores anything.
        mModel.sendWish(bean, new BaseObserver<>(this, new BaseObserver.Observer<WishWallBean>() {
            @Override
            public void onNext(WishWallBean result) {
                // The view gets the result before putMyWish runs, so code reached from
                // resultSendWish runs ahead of the store.
                mView.resultSendWish(result);
                //把发出去的约愿，存入内存
                UserInfoHelp.get().putMyWish(result);
            }
        }));
    }
}
