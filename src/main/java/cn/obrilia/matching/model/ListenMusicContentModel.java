/*
 * Backs a group room music list. It loads pages of music, adds a music item to the room, and
 * deletes a room music entry, each through MatchingService. Requests run on the IO scheduler and
 * callbacks arrive on the Android main thread. The three calls share no state here.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.ListenMusicBean;
import cn.obrilia.comm.bean.RequestListenMusicBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ListenMusicContentModel extends BaseModel {
    /**
     * Paging and filter values travel inside listenMusicBean, and the page returns as a
     * BasePageBean of ListenMusicBean.
     */
    public void loadMusicList(RequestListenMusicBean listenMusicBean, BaseObserver<BasePageBean<List<ListenMusicBean>>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).loadListenMusicList(listenMusicBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Only a musicId is sent, with no room id, so this method does not choose the target room.
     */
    public void addMusicToRoom(String musicId, BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).addListenMusicToRoom(musicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The id goes to deleteGroupRoomMusic unchanged. The Void observer learns only success or
     * failure.
     */
    public void deleteGroupMusic(String listenMusicId, BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).deleteGroupRoomMusic(listenMusicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
