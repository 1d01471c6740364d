/*
 * Lets a presenter load a home card for a user id and return it as a HomeUserCardBean, on top of
 * the Tencent IM contract.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;

public interface HomeCardContract {

    interface View extends TencentIMContract.View{
        void resultUserCardInfo(HomeUserCardBean bean);

    }

    interface Presenter extends TencentIMContract.Presenter{


        void loadUserCardInfo(String userId);

    }
}
