/*
 * Loads custom head data for a given sex, choosing the endpoint by login state at the moment of
 * the call. Logged-in users get loadAllCustomHeads and others get loadCustomHeadData, but both
 * branches deliver the same List of CustomContentHeadBean to the observer on the main thread.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.CustomContentHeadBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CustomContentHeadModel extends BaseModel {

    public void loadCustomHeadData(int sex, BaseObserver<List<CustomContentHeadBean>> observer) {
        // Login state is read once per call, so if the user logs in later the caller must reload
        // to get the other endpoint's list.
        if (UserInfoHelp.get().isLogin()) {
            RetrofitManger.get().createRetrofit(MyService.class)
                    .loadAllCustomHeads(sex)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }else {
            // The guest branch runs the same scheduler steps, so the caller cannot tell which
            // endpoint served the list.
            RetrofitManger.get().createRetrofit(MyService.class)
                    .loadCustomHeadData(sex)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

    }

}
