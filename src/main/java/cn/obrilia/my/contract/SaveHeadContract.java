/*
 * Pairs a presenter that loads custom head backgrounds with a view that receives them as a list of
 * strings.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

import java.util.List;

public interface SaveHeadContract {
    interface Presenter extends IBasePresenter {
        void loadCustomHeadBackgrounds();
    }

    interface View extends IBaseView {
        void resultCustomHeadBackgrounds(List<String> customHeadBackgrounds);
    }
}
