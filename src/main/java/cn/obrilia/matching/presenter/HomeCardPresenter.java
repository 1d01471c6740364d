/*
 * Loads a single user's home card through the model and passes the bean to the view. It extends
 * the IM-aware base presenter rather than the plain one, so the IM behaviour defined there is
 * available to it.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.matching.contract.HomeCardContract;
import cn.obrilia.matching.model.HomeCardModel;

public class HomeCardPresenter extends TencentIMPresenter<HomeCardContract.View, HomeCardModel>
        implements HomeCardContract.Presenter {

    public HomeCardPresenter(HomeCardContract.View view) {
        super(view);
    }

    @Override
    public HomeCardModel createModel() {
        return new HomeCardModel();
    }

    @Override
    public void loadUserCardInfo(String userId) {
        mModel.loadUserCardInfo(userId, new BaseObserver<>(this, new BaseObserver.Observer<HomeUserCardBean>() {
            @Override
            public void onNext(HomeUserCardBean homeUserCardBean) {
                // The bean is forwarded without a null check, so the view must handle an empty
                // reply.
                mView.resultUserCardInfo(homeUserCardBean);
            }
        }));
    }


}
