/*
 * Pairs a presenter that clears the file cache with a view whose callback, which takes no
 * arguments, reports back.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface MySettingsContract {
    interface Presenter extends IBasePresenter {
        void clearFileCache();
    }

    interface View extends IBaseView {
        void resultFileCache();
    }
}
