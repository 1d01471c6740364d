/*
 * Loads wish templates page by page. postWishTemplate builds a WishTemplateReq from the inherited
 * mPageNum and mPageSize. The callback hands the page's list to the view together with a flag
 * telling whether more pages remain.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.WishTemplateBean;
import cn.obrilia.comm.bean.WishTemplateReq;
import cn.obrilia.matching.contract.WishTemplateContract;
import cn.obrilia.matching.model.WishTemplateModel;

public class WishTemplatePresenter extends BasePresenter<WishTemplateContract.View, WishTemplateModel> implements WishTemplateContract.Presenter {

    private int count=0;

    public WishTemplatePresenter(WishTemplateContract.View wishTemplateView) {   //关联页面
        super(wishTemplateView);
    }

    @Override
    public WishTemplateModel createModel() {
        return new WishTemplateModel();
    }

    @Override
    public void postWishTemplate() {
        WishTemplateReq wishTemplateReq=new WishTemplateReq(mPageNum,mPageSize);
        // The page number is not advanced here. With the flag computed as mPageNum*mPageSize <
        // count, page 1 with size 20 and count 21 gives 20 < 21, so true.
        mModel.postWishTemplate(wishTemplateReq,
                new BaseObserver<>(this,
                        new BaseObserver.Observer<BaseBean<BasePagerListBean<WishTemplateBean>>>() {
                            @Override
                            public void onNext(BaseBean<BasePagerListBean<WishTemplateBean>> result) {
                                // More-pages rule: page 1, size 20, count 15 gives 20 < 15, so
                                // false.
                                if(BaseBean.isBasePagerSucceed(result))
                                    mView.resultPostWishTemplate(result.data.list,mPageNum*mPageSize<result.data.count);
                                // The toast follows the check unconditionally, so a failed page
                                // still shows result.msg.
                                mView.showToast(result.msg);
                            }
                        }));
    }
}
