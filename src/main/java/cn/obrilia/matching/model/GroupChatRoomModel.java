/*
 * Wraps the in-room group chat calls of MatchingService: joining, loading room info, seat changes
 * through upWheat and downWheat, following, playUserToGroupRoom, getDuyuLogin and putGameType.
 * Every method builds the service from RetrofitManger, runs the request on the IO scheduler and
 * calls back the observer on the Android main thread. The class keeps no state and enforces no
 * order between these requests.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.DuyuLoginBean;
import cn.obrilia.comm.bean.GroupChatRoomInfo;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GroupChatRoomModel extends BaseModel {
    /**
     * The observer is Void, so success or failure shows only through which callback runs.
     */
    public void joinGroupChat(String roomId,BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).joinGroupChat(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Delivers a GroupChatRoomInfo; its nested Seat type is also the result of the two seat calls
     * below.
     */
    public void loadGroupChatRoomInfo(String roomId, BaseObserver<GroupChatRoomInfo> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).loadGroupChatRoomInfo(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Arguments reach groupChatUpWheat in the same order (roomId, index, userId), and the observer
     * receives the resulting Seat.
     */
    public void upWheat(String roomId, int index, String userId, BaseObserver<GroupChatRoomInfo.Seat> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).groupChatUpWheat(roomId,index,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The parameter order differs from upWheat: userId comes before index here. The method
     * reorders them into groupChatDown(roomId, index, userId).
     */
    public void downWheat(String roomId, String userId, int index, BaseObserver<GroupChatRoomInfo.Seat> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).groupChatDown(roomId,index,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * One entry point serves both directions. isFollow true calls followGroupChat(roomId), and
     * false calls cancelFollowGroupChat(roomId). Both report to the same Void observer, so the
     * callback alone does not say which request ran.
     */
    public void updateFollowGroupStatus(String roomId,boolean isFollow, BaseObserver<Void> observer) {
        if (isFollow) {
            RetrofitManger.get().createRetrofit(MatchingService.class).followGroupChat(roomId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            RetrofitManger.get().createRetrofit(MatchingService.class).cancelFollowGroupChat(roomId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * Sends roomId and userId together to playGroupChatRoom; only success or error comes back.
     */
    public void playUserToGroupRoom(String roomId, String userId, BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).playGroupChatRoom(roomId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Takes no arguments and delivers a DuyuLoginBean to the observer on the main thread.
     */
    public void getDuyuLogin(BaseObserver<DuyuLoginBean> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).getDuyuLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * gameType is forwarded unchanged; no range check is done here.
     */
    public void putGameType(int gameType, BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).putGameType(gameType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
