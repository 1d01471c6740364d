/*
 * Binds the official-push screen to the shared IM view and presenter, adding no members.
 */
package cn.obrilia.message.contract;

import cn.obrilia.comm.tencentim.contract.TencentIMContract;

public interface OfficialPushContract {

    interface View extends TencentIMContract.View {}

    interface Presenter extends TencentIMContract.Presenter {}
}
