/*
 * Loads the user's matching-donation projects through the model and passes the list to the view.
 * Unlike the plain null checks elsewhere, the reply here is judged by BaseBean.isSucceed.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.MyHealerStartDonateBean;
import cn.obrilia.my.contract.MyDonateHealerStartContract;
import cn.obrilia.my.model.MyDonateHealerStartModel;

import java.util.List;

public class MyDonateHealerStartPresenter extends BasePresenter<MyDonateHealerStartContract.View, MyDonateHealerStartModel>
        implements MyDonateHealerStartContract.Presenter {


    public MyDonateHealerStartPresenter(MyDonateHealerStartContract.View view) {
        super(view);
    }

    @Override
    public MyDonateHealerStartModel createModel() {
        return new MyDonateHealerStartModel();
    }

    @Override
    public void loadMyHealerDonateProject() {
        mModel.loadMyHealerDonateProject(new BaseObserver<>(
                this, new BaseObserver.Observer<BaseBean<List<MyHealerStartDonateBean>>>() {
            @Override
            public void onNext(BaseBean<List<MyHealerStartDonateBean>> bean) {
                // When isSucceed rejects the reply, the view gets no callback at all, so it keeps
                // whatever list it showed before.
                if (BaseBean.isSucceed(bean)) {
                    mView.resultMyHealerDonateProject(bean.data);
                }
            }
        }));
    }
}
