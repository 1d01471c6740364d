/*
 * Pairs a presenter and a view built on TencentIMContract and adds two lookups keyed by a service
 * id, one for details and one for comments.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;

import java.util.List;

public interface ConfirmOrderContract {
    interface Presenter extends TencentIMContract.Presenter {
        void findIdByConfirmOrderComments(String serviceId);
        void findIdByServiceDetails(String serviceId);
    }

    interface View extends TencentIMContract.View {
        void resultFindIdByServiceDetails(HealerServiceInfoBean healerServiceInfoBean);
        /**
         * Comments come back as a list of HealerServiceInfoBean.Comment, apart from the details
         * bean.
         */
        void resultFindIdByConfirmOrderComments(List<HealerServiceInfoBean.Comment> commentList);
    }
}
