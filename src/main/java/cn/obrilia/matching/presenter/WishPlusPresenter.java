/*
 * Serves the wish-template screen with two requests. postWishPlusTemplate asks for a page of
 * templates using the inherited mPageNum and mPageSize. postPayStarWishTemplate sends one template
 * id together with the current user id. Both responses arrive wrapped in BaseBean, so each
 * callback checks success before reading data and forwards only the useful part to the view.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.ReqPayStarWishTemplate;
import cn.obrilia.comm.bean.WishPlusTemplateReq;
import cn.obrilia.comm.bean.WishTemplateBean;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.matching.contract.WishPlusContract;
import cn.obrilia.matching.model.WishPlusModel;

public class WishPlusPresenter extends BasePresenter<WishPlusContract.View, WishPlusModel> implements WishPlusContract.Presenter {

    public WishPlusPresenter(WishPlusContract.View view) {
        super(view);
    }

    @Override
    public WishPlusModel createModel() {
        return new WishPlusModel();
    }

    @Override
    public void postWishPlusTemplate() {
        WishPlusTemplateReq wishPlusTemplateReq = new WishPlusTemplateReq(mPageNum, mPageSize);
        mModel.postWishPlusTemplate(wishPlusTemplateReq,
                new BaseObserver<>(this,
                        new BaseObserver.Observer<BaseBean<BasePagerListBean<WishTemplateBean>>>() {
                            @Override
                            public void onNext(BaseBean<BasePagerListBean<WishTemplateBean>> result) {
                                // result.data is read only when isBasePagerSucceed passes. The
                                // second argument flags more pages: page 2 with size 10 and count
                                // 25 gives 20 < 25, so true; page 3 gives 30 < 25, so false. A
                                // count of exactly 20 on page 2 gives false.
                                if (BaseBean.isBasePagerSucceed(result))
                                    mView.resultWishPlusTemplate(
                                            result.data.list,
                                            mPageNum * mPageSize < result.data.count);
                                // This runs after the check, outside the if, so the server message
                                // is shown whether the page succeeded or not.
                                mView.showToast(result.msg);
                            }
                        }));

    }

    @Override
    public void postPayStarWishTemplate(String wishTemplateId) {
        // The user id is read from UserInfoHelp when the method runs, so it is whatever id the
        // helper holds at that moment.
        ReqPayStarWishTemplate reqPayStarWishTemplate = new ReqPayStarWishTemplate(wishTemplateId, UserInfoHelp.get().getUserId());
        mModel.postPayStarWishTemplate(reqPayStarWishTemplate,
                new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> result) {
                        // A response that fails isSucceed is dropped with no view call and no
                        // toast, unlike the template list above.
                        if (BaseBean.isSucceed(result)) {
                            mView.resultPostPayStarWishTemplate(result.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e, int code) {
                        // Only a 409 reaches the view, through errorPostPayStarWishTemplate; this
                        // override handles no other code.
                        if (code == 409) {
                            mView.errorPostPayStarWishTemplate();
                        }
                    }
                }));
    }

}
