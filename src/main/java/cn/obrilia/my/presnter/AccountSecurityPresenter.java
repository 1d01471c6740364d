/*
 * Binds a third-party login to the current account by passing the request to AccountSecurityModel,
 * then sends the returned user info back to the view.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.OtherLoginBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.my.contract.AccountSecurityContract;
import cn.obrilia.my.model.AccountSecurityModel;

public class AccountSecurityPresenter extends BasePresenter<AccountSecurityContract.View, AccountSecurityModel> implements AccountSecurityContract.Presenter {
    public AccountSecurityPresenter(AccountSecurityContract.View mView) {
        super(mView);
    }

    @Override
    public AccountSecurityModel createModel() {
        return new AccountSecurityModel();
    }

    @Override
    public void bingOtherAccount(OtherLoginBean request) {
        // The response is a bare UserInfoBean, not a BaseBean wrapper, so no isSucceed check runs.
        // Every emitted value reaches resultUserInfo.
        mModel.bingOtherAccount(request,new BaseObserver<>(this, new BaseObserver.Observer<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                mView.resultUserInfo(userInfoBean);
            }
        }));
    }
}
