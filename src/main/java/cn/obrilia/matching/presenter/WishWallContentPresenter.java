/*
 * Drives a wish-wall list screen by loading pages of wishes by type or as recommendations,
 * checking whether a wish may be kept through an immediate or a subscribe route, and sending a
 * matching mark. Each call hands the model a BaseObserver tied to this presenter, and its onNext
 * forwards the result to the view. The inherited mPageSize is shared state: loadWishWallData sets
 * it, and loadRecommendWishData only reads it.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.RecommendWishDataReq;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.matching.contract.WishWallContentContract;
import cn.obrilia.matching.model.WishWallContentModel;

import java.util.List;

public class WishWallContentPresenter extends TencentIMPresenter<WishWallContentContract.View, WishWallContentModel>
        implements WishWallContentContract.Presenter {
    public WishWallContentPresenter(WishWallContentContract.View view) {
        super(view);
    }

    @Override
    public WishWallContentModel createModel() {
        return new WishWallContentModel();
    }

    @Override
    public void loadWishWallData(int requestType, int pageNum) {
        mPageSize = 50;
        mModel.loadWishWallData(requestType, pageNum, mPageSize, new BaseObserver<>(this, new BaseObserver.Observer<BasePageBean<List<WishWallBean>>>() {
            @Override
            public void onNext(BasePageBean<List<WishWallBean>> listBasePageBean) {
                // The second argument marks the last page by plain equality. Page 3 with pages 3
                // gives true, page 2 gives false, and a pageNum past pages also gives false.
                mView.resultWishWallData(listBasePageBean.data, pageNum == listBasePageBean.pages);
            }
        }));
    }

    @Override
    public void checkImmediatelyKeepWish(String wishId, WishWallBean wishWallBean, int pos) {
        mModel.checkImmediatelyKeepWish(wishId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void unused) {
                mView.resultCheckKeepWish(wishWallBean);
            }

            @Override
            public void onError(Throwable e, int code) {
                // Only error code 402 reaches the view, which gets the row position. Other codes
                // get no view callback from this override.
                if (code == 402) {
                    mView.resultCheckKeepWishClose(pos);
                }
            }
        }));
    }

    @Override
    public void checkSubscribeKeepWish(String wishId, WishWallBean wishBean, int position) {
        mModel.checkSubscribeKeepWish(wishId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void unused) {
                mView.resultCheckKeepWish(wishBean);
            }

            @Override
            public void onError(Throwable e, int code) {
                // This follows checkImmediatelyKeepWish step for step and differs only in the
                // model call, so both routes end in the same two view callbacks.
                if (code == 402) {
                    mView.resultCheckKeepWishClose(position);
                }
            }
        }));
    }

    @Override
    public void loadRecommendWishData(int requestType, int pageNum) {
        final RecommendWishDataReq reqData = new RecommendWishDataReq();
        // Type 0 is sent as a null wishType rather than 0, and any other value is sent as is, so
        // requestType 3 becomes wishType 3.
        if (requestType == 0) {
            reqData.wishType = null;
        } else {
            reqData.wishType = requestType;
        }
        reqData.page = pageNum;
        // The page size is read here but never set, so this request uses 50 only after
        // loadWishWallData has run at least once.
        reqData.size = mPageSize;
        reqData.userId = UserInfoHelp.get().getUserId();
        reqData.sex = SharedPreferencesHelp.getMatchingSexInterface();
        mModel.loadRecommendWishData(reqData, new BaseObserver<>(this,
                new BaseObserver.Observer<BasePageBean<List<WishWallBean>>>() {
                    @Override
                    public void onNext(BasePageBean<List<WishWallBean>> listBasePageBean) {
                        mView.resultWishWallData(listBasePageBean.data, pageNum == listBasePageBean.pages);
                    }
                }));
    }

    @Override
    public void getWishMatchingMark(String userId, String wishId) {
        mModel.getWishMatchingMark(userId, wishId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            // The response is dropped because onNext is empty, so the view gets no callback for
            // the mark.
            @Override
            public void onNext(Void unused) {
            }
        }));
    }
}
