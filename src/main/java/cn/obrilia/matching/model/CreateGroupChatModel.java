/*
 * Sends a create-group-chat request bean to MatchingService and reports the created room bean back
 * to the observer on the Android main thread.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.RequestCreateGroupChatBean;
import cn.obrilia.comm.bean.ResultCreateGroupChatRoomBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CreateGroupChatModel extends BaseModel {
    /**
     * The request bean is forwarded as is, with no check, so the caller must fill it in before
     * calling.
     */
    public void createCroupChat(RequestCreateGroupChatBean requestCreateGroupChatBean, BaseObserver<ResultCreateGroupChatRoomBean> observer) {
        // Subscribing here starts the call at once, and any error reaches the observer's error
        // callback.
        RetrofitManger.get().createRetrofit(MatchingService.class).createGroupChat(requestCreateGroupChatBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
