/*
 * Lets a presenter start matching from a request bean or cancel it, on top of the Tencent IM
 * contract. The view gets the match result or a cancellation callback.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.bean.MatchingResultBean;
import cn.obrilia.comm.bean.RequestMatchingBean;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;

public interface MatchingLineContract {

    interface View extends TencentIMContract.View {
        void matchingResult(MatchingResultBean bean);

        void cancelMatchingResult();

    }

    interface Presenter extends TencentIMContract.Presenter {
        void matching(RequestMatchingBean bean);

        /**
         * Takes no arguments; cancelMatchingResult reports completion.
         */
        void cancelMatching();

    }


}
