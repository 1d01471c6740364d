/*
 * Sends a give request through the model. When a response arrives, a success passes the requested
 * coin amount to the view, and the server's message is shown as a toast whether or not the request
 * succeeded.
 */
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
        // The response type carries no data (Void), so nothing but the status and message comes
        // back.
        mModel.giveHealerStart(bean,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<Void>>() {
            @Override
            public void onNext(BaseBean<Void> response) {
                if (BaseBean.isSucceed(response)){
                    // Here bean is the outgoing request, not the response, so the amount shown is
                    // the one asked for.
                    mView.resultGiveHealerStart(bean.healerCoin);
                }
                // Runs outside the success check, so the view shows the message for failures too.
                mView.showToast(response.msg);
            }
        }));
    }
}
