/*
 * Pairs a home page view and presenter that add nothing to the Tencent IM contract.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.tencentim.contract.TencentIMContract;

public interface HomePageContract {

    interface View extends TencentIMContract.View{


    }

    interface Presenter extends TencentIMContract.Presenter{

    }
}
