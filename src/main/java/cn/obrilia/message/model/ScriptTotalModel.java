/*
 * Loads the script records for a session through MessageService on the io scheduler, then delivers
 * one ScriptTotalBean to the observer on the main thread.
 */
package cn.obrilia.message.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.ScriptTotalBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.message.MessageService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ScriptTotalModel extends BaseModel {

    public void loadScriptRecords(String sessionId, BaseObserver<ScriptTotalBean> observer) {
        RetrofitManger.get().createRetrofit(MessageService.class)
                .loadScriptRecords(sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
