/*
 * Pairs a UserInfoDetailsContract view with a new UserInfoDetailsModel through BasePresenter and
 * declares no requests, so any behaviour comes from the base class.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.other.contract.UserInfoDetailsContract;
import cn.obrilia.comm.other.model.UserInfoDetailsModel;

public class UserInfoDetailsPresenter extends BasePresenter<UserInfoDetailsContract.View ,UserInfoDetailsModel> implements UserInfoDetailsContract.Presenter {


    public UserInfoDetailsPresenter(UserInfoDetailsContract.View view){
        super(view);
    }


    @Override
    public UserInfoDetailsModel createModel() {
        // Builds a new model on each call.
        return new UserInfoDetailsModel();
    }



}
