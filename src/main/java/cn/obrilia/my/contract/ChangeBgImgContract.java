package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.OfficialModeBgBean;

import java.util.List;

public interface ChangeBgImgContract {
    interface Presenter extends IBasePresenter {
        void loadOfficialModeList();
        /**
         * The finish flag is passed in and comes back with the image.
         */
        void updatePersonalBg(String backgroundImg,boolean isFinish);
    }

    interface View extends IBaseView {
        /**
         * The flag tells the view whether to hand the image back and close.
         */
        void resultUpdatePersonalBg(boolean isFinish,String backgroundImg);
        void resultOfficialModeList(List<OfficialModeBgBean> officialModeBgBeans);
    }
}
