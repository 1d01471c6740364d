/*
 * MVP contract for a wish-publishing screen. The View calls the Presenter, which answers through
 * the matching result callbacks with text templates, backgrounds, the sent wish and an online
 * count. sendWishSubscribe takes the same request bean as sendWish but has no callback of its own
 * here.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.RequestSendWishBean;
import cn.obrilia.comm.bean.WishBgBean;
import cn.obrilia.comm.bean.WishTextTemplateBean;
import cn.obrilia.comm.bean.WishWallBean;

import java.util.List;

public interface PublishWishContract {
    interface Presenter extends IBasePresenter {
        void getWishTextTemplate();
        void getWishBg();
        void sendWish(RequestSendWishBean param);
        void getOnlineCount();
        void sendWishSubscribe(RequestSendWishBean param);
    }

    interface View extends IBaseView {
        void resultWishTextTemplate(List<WishTextTemplateBean> data);
        void resultWishBg(List<WishBgBean> data);
        void resultSendWish(WishWallBean homeUser);
        void resultOnlineCount(int count);
    }
}
