/*
 * Pairs a UserInfoDynamicContract view with a new UserInfoDynamicModel through BasePresenter and
 * declares no requests, so any behaviour comes from the base class.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.other.contract.UserInfoDynamicContract;
import cn.obrilia.comm.other.model.UserInfoDynamicModel;

public class UserInfoDynamicPresenter extends BasePresenter<UserInfoDynamicContract.View ,UserInfoDynamicModel> implements UserInfoDynamicContract.Presenter {


    public UserInfoDynamicPresenter(UserInfoDynamicContract.View view){
        super(view);
    }


    @Override
    public UserInfoDynamicModel createModel() {
        // Builds a new model on each call.
        return new UserInfoDynamicModel();
    }



}
