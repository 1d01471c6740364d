/*
 * Sends a signature change to the server through the MyService Retrofit interface and hands the
 * response to the caller's observer.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PersonalSignatureModel extends BaseModel {
    public void changeSignature(String request, BaseObserver<Void> observer) {
        MyService service = RetrofitManger.get().createRetrofit(MyService.class);
        // subscribeOn runs the request on the io scheduler, and observeOn delivers the Void result
        // to the observer on the Android main thread.
        service.changeSignature(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
