/*
 * Supplies the home screen's background config list and bulletin board list from MatchingService.
 * Both methods override ones from BaseModel's type hierarchy, and each runs on the IO scheduler
 * with callbacks on the main thread.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BulletinBoardBean;
import cn.obrilia.comm.bean.HomeBgConfigBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomeNewModel extends BaseModel {
    @Override
    public void getHomeBgConfig(BaseObserver<List<HomeBgConfigBean>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).getHomeBgConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The BulletinBoardBean list arrives bare, not wrapped in a BaseBean.
     */
    @Override
    public void getBulletinBoard(BaseObserver<List<BulletinBoardBean>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class).getBulletinBoard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
