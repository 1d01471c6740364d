/*
 * Loads the conversation list through MessageService with no arguments. The request runs on the io
 * scheduler and the list reaches the observer on the main thread.
 */
package cn.obrilia.message.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.message.MessageService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessageModel extends BaseModel {
    public void getConversationList(BaseObserver<List<ConversationBean>> observer) {
        RetrofitManger.get().createRetrofit(MessageService.class)
                .getConversationList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
