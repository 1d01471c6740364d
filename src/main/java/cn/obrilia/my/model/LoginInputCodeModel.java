/*
 * Logs in with a RequestLoginMessageBean through MyService.login and passes the returned
 * UserInfoBean to the observer.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.RequestLoginMessageBean;
import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginInputCodeModel extends BaseModel {

    /**
     * The request runs on the IO scheduler and the callbacks on the main thread; storing the
     * returned user info is left to the observer.
     */
    public void messageLogin(RequestLoginMessageBean messageBean, BaseObserver<UserInfoBean> baseObserver) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .login(messageBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }


}
