/*
 * Pairs loading music styles with the view callback that receives the style list.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.ListenMusicStyleBean;

import java.util.List;

public interface ListenMusicContract {

    interface View extends IBaseView {
        void resultMusicStyles(List<ListenMusicStyleBean> list);
    }

    interface Presenter extends IBasePresenter {
        void loadMusicStyles();

    }


}
