/*
 * User status presenter whose only work is creating a UserStatusModel for BasePresenter; the view
 * and model fields it inherits are not used in this class.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.UserStatusContract;
import cn.obrilia.my.model.UserStatusModel;

/**
 * 用户状态
 */
public class UserStatusPresenter extends BasePresenter<UserStatusContract.View, UserStatusModel> implements UserStatusContract.Presenter {

    public UserStatusPresenter(UserStatusContract.View view) {
        super(view);
    }

    @Override
    public UserStatusModel createModel() {
        return new UserStatusModel();
    }
}
