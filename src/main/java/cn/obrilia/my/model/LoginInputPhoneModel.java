/*
 * Logs in through another account via MyService.otherLogin and passes the returned UserInfoBean to
 * the observer.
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

public class LoginInputPhoneModel extends BaseModel {

    /**
     * As with the bind call, bindType is read from the bean and sent as a separate argument, so it
     * must be set first.
     */
    public void otherLogin(OtherLoginBean userBean, BaseObserver<UserInfoBean> baseObserver) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .otherLogin(userBean,userBean.bindType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }


}
