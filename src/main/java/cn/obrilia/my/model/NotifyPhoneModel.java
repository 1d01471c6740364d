package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NotifyPhoneModel extends BaseModel {

    /**
     * The Void observer gets only success or failure; the code and number are not checked here.
     */
    public void changePhoneNumberBinding(String captcha,String mobile,BaseObserver<Void> voidBaseObserver) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .changePhoneNumberBinding(mobile, captcha,mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voidBaseObserver);
    }

}
