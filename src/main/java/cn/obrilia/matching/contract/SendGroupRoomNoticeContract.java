/*
 * MVP contract that reuses the Tencent IM presenter and view unchanged and declares no members of
 * its own.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.tencentim.contract.TencentIMContract;

public interface SendGroupRoomNoticeContract {
    interface Presenter extends TencentIMContract.Presenter {
    }

    interface View extends TencentIMContract.View {
    }
}
