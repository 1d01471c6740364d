package cn.obrilia.todo.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.BottomTabBean;
import cn.obrilia.todo.adapter.MainBottomTabAdapter;

import java.util.List;

/**
 * Main screen contract pairing the view with its presenter.
 */
public interface MainContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter {

        /**
         * Builds the five bottom tabs, with the given count on the message tab.
         */
        List<BottomTabBean> resultBottomTabs(int messageCount);

        /**
         * When isHomePage is true, the tabs switch to the home page icon set.
         */
        void selectHomePage(boolean isHomePage, List<BottomTabBean> tabs, MainBottomTabAdapter tabAdapter);
    }
}
