/*
 * Pairs loading the pre-matching page data with the view callback that receives it as one bean.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.MatchingBeforePagerBean;

public interface MatchBeforeContract {

    interface View extends IBaseView {

        void resultMatchingBefore(MatchingBeforePagerBean matchingBeforePagerBean);
    }

    interface Presenter extends IBasePresenter {

        void loadMatchingBefore();

    }


}
