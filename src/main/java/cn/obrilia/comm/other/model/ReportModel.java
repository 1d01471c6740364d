/*
 * Sends a user report to the HTTP service and notifies the caller's observer on the Android main
 * thread.
 */
package cn.obrilia.comm.other.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.RequestReportBean;
import cn.obrilia.comm.http.BaseService;
import cn.obrilia.comm.http.RetrofitManger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReportModel extends BaseModel {

    /**
     * Here the observer is typed on Void directly, with no BaseBean wrapper, so it gets no
     * response value. The request runs on the IO scheduler and the callbacks arrive on the main
     * thread.
     */
    @Override
    public void reportUser(RequestReportBean requestReportBean, BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(BaseService.class).reportUser(requestReportBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
