/*
 * Loads pages of official background images and sends the user's chosen background to MyService.
 * Both calls run the request on the IO scheduler and deliver to the observer on the main thread,
 * so callbacks can update views. No page state is held here; the caller tracks paging.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.OfficialModeBgBean;
import cn.obrilia.comm.bean.ReqPersonalBg;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChangeBgImgModel extends BaseModel {


    /**
     * curPage and pageSize are passed through unchanged; no range check or base adjustment happens
     * here.
     */
    public void loadOfficialModeList(int curPage,int pageSize, BaseObserver<BasePageBean<List<OfficialModeBgBean>>> baseObserver) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .getOfficialModeList(curPage,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    /**
     * The Void observer learns only whether the update finished or failed; no updated data comes
     * back.
     */
    public void updatePersonalBg(ReqPersonalBg personalBgBean, BaseObserver<Void> baseObserver) {
        RetrofitManger.get().createRetrofit(MyService.class)
                .updatePersonalBg(personalBgBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }



}
