/*
 * Screen-specific View and Presenter contracts that add nothing to the shared IM contracts.
 */
package cn.obrilia.comm.tencentim.contract;

public interface TRCTContract {

    interface View extends TencentIMContract.View {

    }

    interface Presenter extends TencentIMContract.Presenter {

    }
}
