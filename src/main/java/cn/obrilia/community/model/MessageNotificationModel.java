/*
 * Sends requests that change message read state: one marks everything read, and two clear the
 * unread messages of a single type. Each call runs on the IO scheduler, and its observer, typed
 * Void, is told on the main thread only whether the request succeeded.
 */
package cn.obrilia.community.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.community.CommunityService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MessageNotificationModel extends BaseModel {

    /**
     * 一键已读
     * @param baseObserver
     */
    public void oneKeyRead(BaseObserver<Void> baseObserver) {
        // Takes no type, so it applies to every message type at once, unlike the two clear methods
        // below.
        RetrofitManger.get().createRetrofit(CommunityService.class)
                .oneKeyRead()
                .subscribeOn(Schedulers.io())//指定请求的产生线程(请求发生在IO线程)
                .observeOn(AndroidSchedulers.mainThread())//指定请求成功的回调线程(数据回调在主线程)
                .subscribe(baseObserver);//将观察者和被观察者进行绑定
    }

    /**
     * 根据消息类型清空未读信息
     * @param type
     * @param baseObserver
     */
    public void cleanUnreadMsg(int type,BaseObserver<Void> baseObserver){
        // The type value goes to the service unchanged, with no range check in this class.
        RetrofitManger.get().createRetrofit(CommunityService.class)
                .cleanUnreadMsg(type)
                .subscribeOn(Schedulers.io())//指定请求的产生线程(请求发生在IO线程)
                .observeOn(AndroidSchedulers.mainThread())//指定请求成功的回调线程(数据回调在主线程)
                .subscribe(baseObserver);//将观察者和被观察者进行绑定
    }

    /**
     * 根据消息类型清空未读信息
     * @param type
     * @param baseObserver
     */
    public void cleanUnreadMsgV2(int type, BaseObserver<Void> baseObserver){
        // Takes the same arguments as cleanUnreadMsg but calls cleanUnreadMsgV2 on the service.
        // Callers choose between the two, and this class does not map one to the other.
        RetrofitManger.get().createRetrofit(CommunityService.class)
                .cleanUnreadMsgV2(type)
                .subscribeOn(Schedulers.io())//指定请求的产生线程(请求发生在IO线程)
                .observeOn(AndroidSchedulers.mainThread())//指定请求成功的回调线程(数据回调在主线程)
                .subscribe(baseObserver);//将观察者和被观察者进行绑定
    }

}
