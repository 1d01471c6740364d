/*
 * Holds two independent MatchingService calls for the group chat list: one loads rooms for a
 * request bean, the other runs the isCreateRoom check. Both run on the IO scheduler and report on
 * the main thread. They share no state, and nothing here orders them.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.GroupChatRoomBean;
import cn.obrilia.comm.bean.RequestGroupRoomBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GroupChatListModel extends BaseModel {
    public void loadGroupChatRoomData(RequestGroupRoomBean requestGroupRoomBean, BaseObserver<List<GroupChatRoomBean>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).loadGroupChatRoomData(requestGroupRoomBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The observer is typed Void, so no payload comes back. The caller learns the outcome only
     * from which observer callback fires.
     */
    public void isCreateRoom(BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).isCreateRoom()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
