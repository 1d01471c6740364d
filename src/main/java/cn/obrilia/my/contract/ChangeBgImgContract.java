package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.OfficialModeBgBean;

import java.util.List;

public interface ChangeBgImgContract {
    interface Presenter extends IBasePresenter {
        void loadOfficialModeList();
        /**
         * The mode flag is passed in and comes back with the URL.
         */
        void updatePersonalBg(String token,boolean isOfficialMode);
    }

    interface View extends IBaseView {
        /**
         * The flag lets the view tell which of the two update kinds produced this URL.
         */
        void resultUpdatePersonalBg(boolean isOfficialMode,String url);
        void resultOfficialModeList(List<OfficialModeBgBean> officialModeBgBeans);
    }
}
