/*
 * Fetches the default head list for a given sex from MyService.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.CustomDefaultHeadBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * No state is held; each call builds a new request.
 */
public class CustomDefaultHeadModel extends BaseModel {

    /**
     * Unlike CustomContentHeadModel, this request is the same whether or not the user is
     * logged in.
     */
    public void loadDefaultHeadData(int sex, BaseObserver<List<CustomDefaultHeadBean>> observer) {
        // The request runs on the IO scheduler and the list reaches the observer on the main
        // thread; sex is passed through unchecked.
        RetrofitManger.get().createRetrofit(MyService.class)
                .loadDefaultHeadData(sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
