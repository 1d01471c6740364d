/*
 * Pairs a UserDetailsContract view with a new UserDetailsModel through BasePresenter and declares
 * no requests of its own.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.other.contract.UserDetailsContract;
import cn.obrilia.comm.other.model.UserDetailsModel;

public class UserDetailsPresenter extends BasePresenter<UserDetailsContract.View ,UserDetailsModel> implements UserDetailsContract.Presenter {


    public UserDetailsPresenter(UserDetailsContract.View view){
        super(view);
    }


    @Override
    public UserDetailsModel createModel() {
        // Builds a new model on each call.
        return new UserDetailsModel();
    }



}
