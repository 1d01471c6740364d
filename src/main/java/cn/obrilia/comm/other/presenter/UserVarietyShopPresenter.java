/*
 * Pairs a UserVarietyShopContract view with a new UserVarietyShopModel through BasePresenter and
 * declares no requests, so any behaviour comes from the base class.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.other.contract.UserVarietyShopContract;
import cn.obrilia.comm.other.model.UserVarietyShopModel;

public class UserVarietyShopPresenter extends BasePresenter<UserVarietyShopContract.View ,UserVarietyShopModel> implements UserVarietyShopContract.Presenter {


    public UserVarietyShopPresenter(UserVarietyShopContract.View view){
        super(view);
    }


    @Override
    public UserVarietyShopModel createModel() {
        // Builds a new model on each call.
        return new UserVarietyShopModel();
    }



}
