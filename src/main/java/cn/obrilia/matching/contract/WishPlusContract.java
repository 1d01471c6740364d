/*
 * MVP contract for wish-plus templates: the list reaches the View with an isAll flag.
 * postPayStarWishTemplate(id) ends in either resultPostPayStarWishTemplate with that id or
 * errorPostPayStarWishTemplate.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.WishTemplateBean;

import java.util.List;

public interface WishPlusContract {
    interface Presenter extends IBasePresenter {
        void postWishPlusTemplate();

        void postPayStarWishTemplate(String id);
    }

    interface View extends IBaseView {


        void resultWishPlusTemplate(List<WishTemplateBean> data, boolean isAll);

        void resultPostPayStarWishTemplate(String id);

        void errorPostPayStarWishTemplate();
    }
}
