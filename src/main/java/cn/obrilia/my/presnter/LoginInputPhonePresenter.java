/*
 * Handles login through another account type and formats phone numbers for display. otherLogin
 * passes the user info from the model's reply straight to the view.
 */
package cn.obrilia.my.presnter;

import android.text.TextUtils;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.OtherLoginBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.my.contract.LoginInputPhoneContract;
import cn.obrilia.my.model.LoginInputPhoneModel;

/**
 * 使用手机登录
 */
public class LoginInputPhonePresenter extends BasePresenter<LoginInputPhoneContract.View, LoginInputPhoneModel> implements LoginInputPhoneContract.Presenter {


    public LoginInputPhonePresenter(LoginInputPhoneContract.View view) {
        super(view);
    }

    @Override
    public LoginInputPhoneModel createModel() {
        return new LoginInputPhoneModel();
    }

    @Override
    public void otherLogin(OtherLoginBean bean) {
        mModel.otherLogin(bean, new BaseObserver<>(this, new BaseObserver.Observer<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                mView.resultUserInfo(userInfoBean);
            }
        }, true));
    }

    /**
     * 手机号添加空格
     * 123 4567 8901
     */
    @Override
    public String addSpaceForPhoneNum(String phoneNunber) {
        // Null or empty input gives an empty string, not null.
        if (TextUtils.isEmpty(phoneNunber)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(phoneNunber);
        // The second insert counts the space already added. For 12345678901, inserting at 3 gives
        // "123 45678901", then inserting at 8 gives "123 4567 8901". Input needs at least 7
        // characters, or insert throws StringIndexOutOfBoundsException.
        builder.insert(3, " ");
        builder.insert(8, " ");
        LogUtils.d("wxx", "addSpaceForPhoneNum=" + builder.toString());
        return builder.toString();
    }
}
