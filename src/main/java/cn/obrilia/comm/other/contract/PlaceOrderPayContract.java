/*
 * Reuses the TencentIM view and presenter contracts unchanged, so implementers must provide every
 * method those contracts declare.
 */
package cn.obrilia.comm.other.contract;

import cn.obrilia.comm.tencentim.contract.TencentIMContract;

public interface PlaceOrderPayContract {
    interface View extends TencentIMContract.View {

    }

    interface Presenter extends TencentIMContract.Presenter {

    }
}
