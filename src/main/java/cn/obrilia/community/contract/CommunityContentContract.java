/*
 * Builds on the Tencent IM view and presenter contracts, so implementers also take on those IM
 * methods, and adds loading of top community dynamic content and joining wish matching. Each
 * request has a matching view callback, and the top-content load also has its own error callback.
 */
package cn.obrilia.community.contract;

import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.RecommendContentPoolVO;
import cn.obrilia.comm.bean.RequestWishMatchingBean;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;

public interface CommunityContentContract {

    interface View extends TencentIMContract.View {

        void resultTopCommunityDynamic(CommunityDynamicBean result);

        void resultTopCommunityDynamicError();

        void resultJoinWishMatching(RecommendContentPoolVO poolVO);
    }

    interface Presenter extends TencentIMContract.Presenter {

        void loadTopCommunityDynamic();

        /**
         * Takes the pool item alongside the request bean; the view's resultJoinWishMatching
         * callback receives a pool item of the same type.
         */
        void joinWishMatching(RequestWishMatchingBean requestWishMatchingBean, RecommendContentPoolVO poolVO);

    }
}
