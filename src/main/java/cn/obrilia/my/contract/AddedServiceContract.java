/*
 * Pairs a presenter that adds, loads and uploads a healer service with a view that gets each
 * outcome on its own callback.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.AddedHealerServiceBean;
import cn.obrilia.comm.bean.MyVarietyShopBean;
import cn.obrilia.comm.bean.RequestAddedHealerServiceBean;

public interface AddedServiceContract {
    interface Presenter extends IBasePresenter {
        void addedHealerService(RequestAddedHealerServiceBean requestAddedHealerServiceBean);
        void loadAddHealerService();
        void uploadHealerService(RequestAddedHealerServiceBean requestAddedHealerServiceBean);
    }

    interface View extends IBaseView {
        /**
         * Adding a service returns a MyVarietyShopBean, and loading returns an
         * AddedHealerServiceBean. Uploading reports completion with no data.
         */
        void resultAddHealerService(MyVarietyShopBean myVarietyShopBean);
        void resultInitHealerService(AddedHealerServiceBean addedHealerServiceBean);
        void resultUploadHealerService();
    }
}
