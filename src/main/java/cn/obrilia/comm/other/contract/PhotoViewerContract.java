/*
 * Declares empty presenter and view interfaces that only inherit the shared base presenter and
 * base view types.
 */
package cn.obrilia.comm.other.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface PhotoViewerContract {
    interface Presenter extends IBasePresenter {
    }

    interface View extends IBaseView {
    }
}
