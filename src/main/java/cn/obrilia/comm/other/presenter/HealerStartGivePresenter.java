package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.RequestGiveHealerStartBean;
import cn.obrilia.comm.other.contract.HealerStartGiveContract;
import cn.obrilia.comm.other.model.HealerStartGiveModel;

public class HealerStartGivePresenter extends BasePresenter<HealerStartGiveContract.View ,HealerStartGiveModel> implements HealerStartGiveContract.Presenter {


    public HealerStartGivePresenter(HealerStartGiveContract.View view){
        super(view);
    }


    @Override
    public HealerStartGiveModel createModel() {
        return new HealerStartGiveModel();
    }



    @Override
    public void giveHealerStart(RequestGiveHealerStartBean bean) {
        mModel.giveHealerStart(bean,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<Void>>() {
            // The response is named bean1 so the request bean stays visible here; renaming it bean
            // would shadow the request.
            @Override
            public void onNext(BaseBean<Void> bean1) {
                if (BaseBean.isSucceed(bean1)){
                    // Reports the amount taken from the request, since the response body is Void.
                    mView.resultGiveHealerStart(bean.healerCoin);
                }
                // The server message is shown on success and failure alike.
                mView.showToast(bean1.msg);
            }
        }));
    }
}
