/*
 * MVP contract for wish templates: postWishTemplate takes no arguments, and the View receives the
 * list plus an isAll flag through resultPostWishTemplate.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.WishTemplateBean;

import java.util.List;

public interface WishTemplateContract {
    interface Presenter extends IBasePresenter {
        void postWishTemplate();
    }

    interface View extends IBaseView {

        void resultPostWishTemplate(List<WishTemplateBean> data, boolean isAll);


    }
}
