/*
 * Posts a feedback bean to MyService; the Void observer is told only of success or failure.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.RequestFeedbackBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HelpFeedBckModel extends BaseModel {
    /**
     * The bean is sent unchecked; empty feedback is left to the server.
     */
    public void postFeedback(RequestFeedbackBean feedback, BaseObserver<Void> voidBaseObserver) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .postFeedback(feedback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voidBaseObserver);
    }

}
