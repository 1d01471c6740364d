/*
 * Lets a presenter load an audience list by id and return it to the view as seat info beans, on
 * top of the Tencent IM view and presenter contract.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.bean.GroupChatWheatSeatInfoBean;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;

import java.util.List;

public interface AudienceListContract {

    /**
     * Inherits the IM callbacks, so an implementer must also satisfy TencentIMContract.View.
     */
    interface View extends TencentIMContract.View{

        void resultAudienceList(List<GroupChatWheatSeatInfoBean> beans);
    }

    interface Presenter extends TencentIMContract.Presenter{

        void loadAudienceList(String id);

    }
}
