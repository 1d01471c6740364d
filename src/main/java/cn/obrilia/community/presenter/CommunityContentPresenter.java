/*
 * Presenter for the community content feed, built on TencentIMPresenter rather than BasePresenter.
 * It loads the pinned top dynamic and joins a wish match. Before the dynamic reaches the view, it
 * is marked with the local follow state from FollowManager. The wish-matching result goes to the
 * view only when the response reports success.
 */
package cn.obrilia.community.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.RecommendContentPoolVO;
import cn.obrilia.comm.bean.RequestWishMatchingBean;
import cn.obrilia.comm.manger.FollowManager;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.community.contract.CommunityContentContract;
import cn.obrilia.community.model.CommunityContentModel;

public class CommunityContentPresenter extends TencentIMPresenter<CommunityContentContract.View,CommunityContentModel>
        implements CommunityContentContract.Presenter {

    public CommunityContentPresenter(CommunityContentContract.View mView) {
        super(mView);
    }

    @Override
    public CommunityContentModel createModel() {
        return new CommunityContentModel();
    }


    @Override
    public void loadTopCommunityDynamic() {
        // With no model the request is skipped silently, and the view gets neither a result nor an
        // error callback.
        if (mModel==null){
            return;
        }
        mModel.loadTopCommunityDynamic(new BaseObserver<>(this, new BaseObserver.Observer<CommunityDynamicBean>() {
            @Override
            public void onNext(CommunityDynamicBean communityDynamicBean) {
                if (communityDynamicBean!=null){
                    // The local follow state is looked up by the author's uid and overrides
                    // whatever isFollowLocal the response carried. A null bean skips this step but
                    // is still passed to the view.
                    communityDynamicBean.isFollowLocal = FollowManager.getInstance().isFollow(communityDynamicBean.uid);
                }
                mView.resultTopCommunityDynamic(communityDynamicBean);
            }

            @Override
            public void onError(Throwable e, int errCode) {
                mView.resultTopCommunityDynamicError();
            }
        }));
    }


    @Override
    public void joinWishMatching(RequestWishMatchingBean requestWishMatchingBean,RecommendContentPoolVO recommendContentPoolVO) {
        // The view is told only on success. It then gets back the recommendContentPoolVO the
        // caller passed in, not data from the response. A response that is not a success triggers
        // no view call.
        mModel.joinWishMatching(requestWishMatchingBean,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<Object>>() {
            @Override
            public void onNext(BaseBean<Object> r) {
                if (BaseBean.isSucceed(r)){
                    mView.resultJoinWishMatching(recommendContentPoolVO);
                }
            }
        }));
    }
}
