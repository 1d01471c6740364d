/*
 * Pairs a presenter and a view that add nothing to the TencentIMContract interfaces they extend.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.tencentim.contract.TencentIMContract;

public interface OrderDetailsContract {
    interface Presenter extends TencentIMContract.Presenter {

    }

    interface View extends TencentIMContract.View {

    }
}
