/*
 * MVP contract for fetching a music upload URL: loadMusicUploadUrl takes no arguments, and its
 * answer arrives as a MusicUploadUrlBean in resultMusicUploadUrl.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.MusicUploadUrlBean;
import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

public interface TransferSongsContract {
    interface Presenter extends IBasePresenter {
        void loadMusicUploadUrl();
    }

    interface View extends IBaseView {
        void resultMusicUploadUrl(MusicUploadUrlBean data);
    }
}
