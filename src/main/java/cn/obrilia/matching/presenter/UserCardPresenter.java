/*
 * Fetches the card for one person: loadUserCardInfo passes personId to the model and hands the
 * returned HomeUserCardBean to the view's resultUserCardInfo unchanged.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.matching.contract.UserCardContract;
import cn.obrilia.matching.model.UserCardModel;

public class UserCardPresenter extends BasePresenter<UserCardContract.View, UserCardModel> implements UserCardContract.Presenter {

    public UserCardPresenter(UserCardContract.View view) {
        super(view);
    }

    @Override
    public UserCardModel createModel() {
        return new UserCardModel();
    }

    @Override
    public void loadUserCardInfo(String personId) {

        // Only success reaches the view; with no onError override, a failed lookup calls nothing
        // on the view from here.
        mModel.loadUserCardInfo(personId, new BaseObserver<>(this, new BaseObserver.Observer<HomeUserCardBean>() {
            @Override
            public void onNext(HomeUserCardBean result) {
                mView.resultUserCardInfo(result);
            }

        }));

    }
}
