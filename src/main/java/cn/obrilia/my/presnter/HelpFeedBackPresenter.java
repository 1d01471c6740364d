/*
 * Submits user feedback, uploading attached files through QiuNiuManger first when asked.
 * checkFeedbackData picks the path. With uploads, the returned keys are stored in bean.resources
 * and postFeedbackData runs from the upload success callback. Without uploads, it posts at once.
 * postFeedbackData sends the request through the model and tells the view when it succeeds.
 */
package cn.obrilia.my.presnter;

import android.text.TextUtils;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.RequestFeedbackBean;
import cn.obrilia.comm.bean.ResultQiNiuBean;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.my.contract.HelpFeedBckContract;
import cn.obrilia.my.model.HelpFeedBckModel;

import java.util.List;

public class HelpFeedBackPresenter extends BasePresenter<HelpFeedBckContract.View, HelpFeedBckModel>
        implements HelpFeedBckContract.Presenter {

    private final static String TAG = "HelpFeedBackPresenter";

    public HelpFeedBackPresenter(HelpFeedBckContract.View view) {
        super(view);
    }

    @Override
    public HelpFeedBckModel createModel() {
        return new HelpFeedBckModel();
    }


    @Override
    public void checkFeedbackData(RequestFeedbackBean bean, boolean needUpload, List<String> files) {
        // Nothing is sent when the text is empty and no upload is wanted. Empty text is still
        // accepted when there are files to upload.
        if (TextUtils.isEmpty(bean.content) && !needUpload) {
            LogUtils.d(TAG, "没有需要提交的数据");
            return;
        }
        if (needUpload) {
            QiuNiuManger.getInstance().uploadFiles(DataUtils.pathsToFiles(files),
                    new QiuNiuManger.UploadCallBacks() {
                        @Override
                        public void onSucceed(List<ResultQiNiuBean> list) {
                            // Only onSucceed is overridden, so with uploads the feedback is posted
                            // only from here, after the keys are in the bean.
                            bean.resources = QiuNiuManger.resultQiNiuListToKeys(list);
                            postFeedbackData(bean);
                        }
                    }, false);
        } else {
            postFeedbackData(bean);
        }
    }


    public void postFeedbackData(RequestFeedbackBean bean) {
        // The reply has no body, so reaching onNext is what counts as success.
        mModel.postFeedback(bean, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void aVoid) {
                LogUtils.d(TAG, "上传意见反馈成功");
                mView.resultUploadSuccess();
            }
        }));
    }
}
