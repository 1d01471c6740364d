/*
 * Loads the user's healer donation projects as a list wrapped in a BaseBean.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.MyHealerStartDonateBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyDonateHealerStartModel extends BaseModel {

    /**
     * No arguments; the request starts at subscribe, and the observer gets the list on the main
     * thread once it arrives.
     */
    public void loadMyHealerDonateProject(BaseObserver<BaseBean<List<MyHealerStartDonateBean>>> observer) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .loadMyHealerDonateProject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
