/*
 * Fetches a music upload URL: loadMusicUploadUrl takes no arguments, asks the model for the
 * address and passes the MusicUploadUrlBean straight to the view's resultMusicUploadUrl.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.MusicUploadUrlBean;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.matching.contract.TransferSongsContract;
import cn.obrilia.matching.model.TransferSongsModel;

public class TransferSongsPresenter extends BasePresenter<TransferSongsContract.View, TransferSongsModel> implements TransferSongsContract.Presenter {
    
    public TransferSongsPresenter(TransferSongsContract.View v) {
        super(v);
    }

    @Override
    public TransferSongsModel createModel() {
        return new TransferSongsModel();
    }

    @Override
    public void loadMusicUploadUrl() {
        // Only onNext is overridden, so a failed request produces no view call from this class,
        // and any error handling is BaseObserver's.
        mModel.loadMusicUploadUrl(new BaseObserver<>(this, new BaseObserver.Observer<MusicUploadUrlBean>() {
            @Override
            public void onNext(MusicUploadUrlBean result) {
                mView.resultMusicUploadUrl(result);
            }
        }));
    }
}
