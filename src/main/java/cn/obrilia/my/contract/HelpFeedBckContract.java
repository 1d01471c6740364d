/*
 * Pairs a presenter that checks a RequestFeedbackBean, with an optional image check over a list of
 * strings, with a view that is told when the upload succeeds.
 */
package cn.obrilia.my.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.RequestFeedbackBean;

import java.util.List;

public interface HelpFeedBckContract {
    interface Presenter extends IBasePresenter {
        void checkFeedbackData(RequestFeedbackBean feedbackBean,boolean isCheckImages,List<String> uploadImages);
    }

    interface View extends IBaseView {
        void resultUploadSuccess();
    }
}
