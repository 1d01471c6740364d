/*
 * Pairs a UserInfoKnowContract view with a new UserInfoKnowModel through BasePresenter and
 * declares no requests of its own.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.other.contract.UserInfoKnowContract;
import cn.obrilia.comm.other.model.UserInfoKnowModel;

public class UserInfoKnowPresenter extends BasePresenter<UserInfoKnowContract.View ,UserInfoKnowModel> implements UserInfoKnowContract.Presenter {


    public UserInfoKnowPresenter(UserInfoKnowContract.View view){
        super(view);
    }


    @Override
    public UserInfoKnowModel createModel() {
        // Builds a new model on each call.
        return new UserInfoKnowModel();
    }



}
