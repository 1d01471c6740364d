/*
 * Sends a bind request built from an OtherLoginBean to MyService and hands the returned
 * UserInfoBean to the caller's observer on the Android main thread.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.OtherLoginBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AccountSecurityModel extends BaseModel {

    public void bingOtherAccount(OtherLoginBean bean, BaseObserver<UserInfoBean> observer) {
        // The bean's own bindType goes in as a second argument, so it must be set before the call;
        // nothing here checks it.
        RetrofitManger.get().createRetrofit(MyService.class)
                .bingOtherAccount(bean, bean.bindType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
