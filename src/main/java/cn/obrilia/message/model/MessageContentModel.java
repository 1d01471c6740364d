/*
 * Asks MessageService for the status of the given conversation ids, subscribing on the io
 * scheduler, and delivers the status list to the observer on the Android main thread.
 */
package cn.obrilia.message.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.ConversationStatusBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.message.MessageService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessageContentModel extends BaseModel {
    public void loadConversationStatus(List<String> conversationIds, BaseObserver<List<ConversationStatusBean>> observer) {
        RetrofitManger.get()
                .createRetrofit(MessageService.class)
                .loadConversationStatus(conversationIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
