/*
 * Fetches one task's detail by id through MessageService on the io scheduler, then hands the
 * ScriptTotalBean.Task to the observer on the main thread.
 */
package cn.obrilia.message.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.ScriptTotalBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.message.MessageService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ScriptTaskPreviewModel extends BaseModel{
    public void queryScriptTaskDetail(String taskId, BaseObserver<ScriptTotalBean.Task> observer){
        RetrofitManger.get().createRetrofit(MessageService.class)
                .queryScriptTaskDetail(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
