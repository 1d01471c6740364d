/*
 * Drives the added-healer-service screen with three server calls through AddedServiceModel: load
 * the current service setup, add a service, and upload a service. Each call wraps its result in
 * BaseBean. The view is called back only when BaseBean.isSucceed passes. When a response is
 * unsuccessful, this class calls no view method.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.AddedHealerServiceBean;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.MyVarietyShopBean;
import cn.obrilia.comm.bean.RequestAddedHealerServiceBean;
import cn.obrilia.my.contract.AddedServiceContract;
import cn.obrilia.my.model.AddedServiceModel;

import java.util.List;

public class AddedServicePresenter extends BasePresenter<AddedServiceContract.View, AddedServiceModel> implements AddedServiceContract.Presenter {
    public AddedServicePresenter(AddedServiceContract.View mView) {
        super(mView);
    }

    @Override
    public AddedServiceModel createModel() {
        return new AddedServiceModel();
    }

    @Override
    public void loadAddHealerService() {
        // Loads the existing service data and passes only the data payload of a successful
        // response to resultInitHealerService.
        mModel.loadAddHealerService(new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<AddedHealerServiceBean>>() {
            @Override
            public void onNext(BaseBean<AddedHealerServiceBean> addedHealerServiceBeanBaseBean) {
                if (BaseBean.isSucceed(addedHealerServiceBeanBaseBean)) {
                    mView.resultInitHealerService(addedHealerServiceBeanBaseBean.data);
                }
            }
        }));
    }

    @Override
    public void addedHealerService(RequestAddedHealerServiceBean request) {
        // Sends the add request and hands the single MyVarietyShopBean from a successful response
        // to the view. This observer, like the upload one, passes an extra true flag to
        // BaseObserver, which the load call omits.
        mModel.addedHealerService(request, new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<MyVarietyShopBean>>() {
            @Override
            public void onNext(BaseBean<MyVarietyShopBean> myVarietyShopBeanBaseBean) {
                if (BaseBean.isSucceed(myVarietyShopBeanBaseBean)) {
                    mView.resultAddHealerService(myVarietyShopBeanBaseBean.data);
                }
            }
        }, true));
    }

    @Override
    public void uploadHealerService(RequestAddedHealerServiceBean request) {
        // The response list is ignored. Success only triggers resultUploadHealerService with no
        // arguments.
        mModel.uploadHealerService(request, new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<List<MyVarietyShopBean>>>() {
            @Override
            public void onNext(BaseBean<List<MyVarietyShopBean>> listBaseBean) {
                if (BaseBean.isSucceed(listBaseBean)) {
                    mView.resultUploadHealerService();
                }
            }
        }, true));
    }
}
