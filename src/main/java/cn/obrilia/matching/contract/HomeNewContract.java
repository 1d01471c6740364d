/*
 * Lets a presenter fetch the home background configuration, operation data and bulletin board
 * entries; each arrives in its own view callback as a list.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.BulletinBoardBean;
import cn.obrilia.comm.bean.HomeBgConfigBean;
import cn.obrilia.comm.bean.OptDataBean;

import java.util.List;

public interface HomeNewContract {
    interface View extends IBaseView {
       @Override
       void resultHomeBgConfig(List<HomeBgConfigBean> contents);
       void resultOptData(List<OptDataBean> optData);
       void resultBulletinBoard(List<BulletinBoardBean> bulletinBoards);


    }

    interface Presenter extends IBasePresenter {
        /**
         * Takes the time of the last config refresh, while getHomeBgConfigLocal takes no
         * arguments; both report through resultHomeBgConfig.
         */
        void getHomeBgConfig(long lastRefreshConfigTime);
        void getHomeBgConfigLocal();
        void getOptData();
        void getBulletinBoard();


    }
}
