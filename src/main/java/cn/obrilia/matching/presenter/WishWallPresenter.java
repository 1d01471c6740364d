/*
 * Closes the user's own wish through the model and reports success or failure to the view.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.matching.contract.WishWallContact;
import cn.obrilia.matching.model.WishWallModel;

public class WishWallPresenter extends TencentIMPresenter<WishWallContact.View, WishWallModel> implements WishWallContact.Presenter {

    public WishWallPresenter(WishWallContact.View view) {
        super(view);
    }

    @Override
    public WishWallModel createModel() {
        return new WishWallModel();
    }


    @Override
    public void closeMyWish() {
        mModel.closeMyWish(new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void unused) {
                // The view is told first, and only then is the wish held by UserInfoHelp set to
                // null.
                mView.resultCloseMyWish();
                UserInfoHelp.get().putMyWish(null);
            }

            @Override
            public void onError(Throwable e, int errorCode) {
                // Every error code leads to the same failure callback, and the stored wish is left
                // as it was.
                mView.resultCloseMyWishFailed();
            }
        }));
    }


}
