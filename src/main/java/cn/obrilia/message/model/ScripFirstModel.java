/*
 * Wraps three MessageService calls that share one pattern: the request runs on the io scheduler
 * and results reach the caller's observer on the Android main thread. Two of them are keyed by
 * session id and one by a ScripFirst id.
 */
package cn.obrilia.message.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.ScripFirstBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.message.MessageService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ScripFirstModel extends BaseModel {

    /**
     * Delivers the list for the session as-is, with no BaseBean wrapper.
     */
    public void loadScripFirsts(String sessionId, BaseObserver<List<ScripFirstBean>> observer) {
        RetrofitManger.get().createRetrofit(MessageService.class)
                .loadScripFirsts(sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The Void observer only receives success or failure.
     */
    public void initializeScrip(String sessionId, BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MessageService.class)
                .initializeScrip(sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Calls the service's sendScripInvite for one ScripFirst id; the observer gets no payload.
     */
    public void sendInvite(String scripFirstId, BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MessageService.class)
                .sendScripInvite(scripFirstId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
