/*
 * Joins OauthLoginContract.View to a freshly built OauthLoginModel through BasePresenter, with no
 * methods beyond createModel, so anything else it does comes from BasePresenter.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.OauthLoginContract;
import cn.obrilia.my.model.OauthLoginModel;

public class OauthLoginPresenter extends BasePresenter<OauthLoginContract.View, OauthLoginModel> implements OauthLoginContract.Presenter {

    public OauthLoginPresenter(OauthLoginContract.View view) {
        super(view);
    }

    @Override
    public OauthLoginModel createModel() {
        return new OauthLoginModel();
    }
}
