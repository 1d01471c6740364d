/*
 * Backs the confirm-order screen. It loads one healer service's details and pages through that
 * service's comments via ConfirmOrderModel. It extends TencentIMPresenter, not BasePresenter
 * directly. Comment paging shares the mPageNum and mPageSize fields held by the base presenter.
 * Those fields advance only when a page request succeeds.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.bean.RequestServiceInfoCommentBean;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.my.contract.ConfirmOrderContract;
import cn.obrilia.my.model.ConfirmOrderModel;

public class ConfirmOrderPresenter extends TencentIMPresenter<ConfirmOrderContract.View, ConfirmOrderModel> implements ConfirmOrderContract.Presenter {
    public ConfirmOrderPresenter(ConfirmOrderContract.View mView) {
        super(mView);
    }

    @Override
    public ConfirmOrderModel createModel() {
        return new ConfirmOrderModel();
    }

    @Override
    public void findIdByServiceDetails(String serviceId) {
        // Only a successful BaseBean passes its HealerServiceInfoBean to the view. Failed
        // responses produce no callback.
        mModel.findIdByServiceDetails(serviceId, new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<HealerServiceInfoBean>>() {
            @Override
            public void onNext(BaseBean<HealerServiceInfoBean> orderServiceInfoBeanBaseBean) {
                if (BaseBean.isSucceed(orderServiceInfoBeanBaseBean)) {
                    mView.resultFindIdByServiceDetails(orderServiceInfoBeanBaseBean.data);
                }
            }
        }));
    }

    @Override
    public void findIdByConfirmOrderComments(String serviceId) {
        // The request is built from the service id and the current paging fields. For example,
        // with mPageNum 1 and mPageSize 10, it asks for comments 1 to 10 of that service.
        RequestServiceInfoCommentBean request = new RequestServiceInfoCommentBean();
        request.businessId = serviceId;
        request.pageNum = mPageNum;
        request.pagerSize = mPageSize;
        mModel.findIdByConfirmOrderComments(request, new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<BasePagerListBean<HealerServiceInfoBean.Comment>>>() {
            @Override
            public void onNext(BaseBean<BasePagerListBean<HealerServiceInfoBean.Comment>> basePagerCommentBeanBaseBean) {
                if (BaseBean.isBasePagerSucceed(basePagerCommentBeanBaseBean)) {
                    // mPageNum moves forward only after isBasePagerSucceed passes, so a failed
                    // request leaves the next call asking for the same page. Only the list of the
                    // paged result reaches the view.
                    mPageNum++;
                    mView.resultFindIdByConfirmOrderComments(basePagerCommentBeanBaseBean.data.list);
                }
            }
        }));
    }
}
