/*
 * Changes the phone number bound to the account: changePhoneNumberBinding forwards the captcha and
 * the new mobile number to NotifyPhoneModel and, once the request reports success, tells the view
 * to refresh the user's info.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.NotifyPhoneContract;
import cn.obrilia.my.model.NotifyPhoneModel;

/**
 * 手机号码
 */
public class NotifyPhonePresenter extends BasePresenter<NotifyPhoneContract.View, NotifyPhoneModel> implements NotifyPhoneContract.Presenter {

    public NotifyPhonePresenter(NotifyPhoneContract.View view) {
        super(view);
    }

    @Override
    public NotifyPhoneModel createModel() {
        return new NotifyPhoneModel();
    }

    @Override
    public void changePhoneNumberBinding(String captcha, String mobile) {
        // The response carries no data (Void), so onNext only signals success.
        mModel.changePhoneNumberBinding(captcha, mobile, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void value) {
                mView.resultUpdateUserInfo();
            }
        }));
    }
}
