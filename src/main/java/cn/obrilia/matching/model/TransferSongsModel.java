/*
 * Fetches a MusicUploadUrlBean from MatchingService with no request parameters. The call runs on
 * the RxJava IO scheduler and its result reaches the observer on the main thread.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.MusicUploadUrlBean;
import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TransferSongsModel extends BaseModel {

    /**
     * Each call issues a fresh request, and nothing is cached in this class.
     */
    public void loadMusicUploadUrl(BaseObserver<MusicUploadUrlBean> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .loadMusicUploadUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
