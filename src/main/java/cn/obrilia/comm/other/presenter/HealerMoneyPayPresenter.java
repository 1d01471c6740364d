/*
 * Sends a wallet payment request through the model and, when the response reports success, passes
 * the string it carries to the view. A response that does not succeed produces no view call from
 * this class.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.RequestWalletPayBean;
import cn.obrilia.comm.other.contract.HealerMoneyPayContract;
import cn.obrilia.comm.other.model.HealerMoneyPayModel;

public class HealerMoneyPayPresenter extends BasePresenter<HealerMoneyPayContract.View ,HealerMoneyPayModel> implements HealerMoneyPayContract.Presenter {


    public HealerMoneyPayPresenter(HealerMoneyPayContract.View view){
        super(view);
    }


    @Override
    public HealerMoneyPayModel createModel() {
        return new HealerMoneyPayModel();
    }


    @Override
    public void zhiFuBaoPay(RequestWalletPayBean bean) {
        mModel.zhiFuBaoPay(bean,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                // Success is judged by BaseBean.isSucceed, so the view only ever receives data
                // from a successful response.
                if (BaseBean.isSucceed(bean)){
                    mView.resultZhiFuBaoPay(bean.data);
                }
            }
        },true));
    }
}
