/*
 * Wraps two MessageService calls. Each does its request on the io scheduler, delivers results to
 * the caller's observer on the Android main thread, and returns nothing.
 */
package cn.obrilia.message.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.message.MessageService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessageChatModel extends BaseModel {
    //更新会话历史记录
    public void updateConversationHistory(List<ConversationBean> payload, BaseObserver<Void> observer) {
        // Sends the conversation list as the request body; the Void observer only learns of
        // success or failure.
        RetrofitManger.get().createRetrofit(MessageService.class)
                .updateConversationHistory(payload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Takes a session id and returns the list wrapped in BaseBean, so the observer has to unwrap
     * it.
     */
    public void loadChatRoomHealerServices(String sessionId, BaseObserver<BaseBean<List<HealerServiceInfoBean>>> observer) {
        RetrofitManger.get()
                .createRetrofit(MessageService.class)
                .loadChatRoomHealerServices(sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
