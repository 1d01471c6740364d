/*
 * Buys the selected custom heads through CustomHeadModel. It reports success or failure back to
 * the view. The observer passes the extra true flag to BaseObserver.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.CustomContentHeadBean;
import cn.obrilia.my.contract.CustomHeadContract;
import cn.obrilia.my.model.CustomHeadModel;

import java.util.List;

public class CustomHeadPresenter extends BasePresenter<CustomHeadContract.View, CustomHeadModel> implements CustomHeadContract.Presenter {
    public CustomHeadPresenter(CustomHeadContract.View mView) {
        super(mView);
    }

    @Override
    public CustomHeadModel createModel() {
        return new CustomHeadModel();
    }

    @Override
    public void buyCustomHeads(List<CustomContentHeadBean.ChildBean> selectList, int allStartCount) {
        // onNext calls resultBuyCustomHeads without checking the BaseBean for success.
        mModel.buyCustomHeads(selectList, new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<Void>>() {
            @Override
            public void onNext(BaseBean<Void> voidBaseBean) {
                mView.resultBuyCustomHeads();
            }

            @Override
            public void onError(Throwable e, int code) {
                // allStartCount is never sent to the server. It is only handed back to the view
                // together with the error code when the purchase fails.
                mView.resultBuyCustomHeadsError(allStartCount, code);
            }

        }, true));
    }
}
