/*
 * Pairs the home page view with a new HomePageModel on the IM-aware base presenter. It declares no
 * request methods and implements no contract Presenter interface.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.matching.contract.HomePageContract;
import cn.obrilia.matching.model.HomePageModel;

public class HomePagePresenter extends TencentIMPresenter<HomePageContract.View, HomePageModel> {
    public HomePagePresenter(HomePageContract.View view) {
        super(view);
    }

    @Override
    public HomePageModel createModel() {
        return new HomePageModel();
    }

}
