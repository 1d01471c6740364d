/*
 * Logs a user in with a verification code. The request goes to the model, and the user info in the
 * reply is passed to the view. Each outcome, success or failure, is also reported as an analytics
 * event through UMengHelp.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.RequestLoginMessageBean;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.my.contract.LoginInputCodeContract;
import cn.obrilia.my.model.LoginInputCodeModel;

import java.util.HashMap;
import java.util.Map;

/**
 * LOGIN
 */
public class LoginInputCodePresenter extends BasePresenter<LoginInputCodeContract.View, LoginInputCodeModel> implements LoginInputCodeContract.Presenter {

    public LoginInputCodePresenter(LoginInputCodeContract.View view) {
        super(view);
    }

    @Override
    public LoginInputCodeModel createModel() {
        return new LoginInputCodeModel();
    }


    /**
     * 验证码登录
     */
    @Override
    public void messageLogin(RequestLoginMessageBean bean) {
        mModel.messageLogin(bean, new BaseObserver<>(this, new BaseObserver.Observer<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean bean) {
                mView.resultUserInfo(bean);
                // Success and failure log the same event name, Denglu_txyzmClick, and differ only
                // in the answer value, so the two outcomes are told apart by that field.
                Map<String, Object> map = new HashMap<>();
                map.put("answer", "验证码成功");
                UMengHelp.onCurTimeEvent("Denglu_txyzmClick", map);
            }

            @Override
            public void onError(Throwable e, int code) {
                Map<String, Object> map = new HashMap<>();
                map.put("answer", "验证码失败");
                UMengHelp.onCurTimeEvent("Denglu_txyzmClick", map);
            }
        }, true));
    }
}
