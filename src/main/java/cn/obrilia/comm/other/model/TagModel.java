/*
 * Wraps four tag service calls: load the tag types, load the contents of one type, replace the
 * user's tags, and load the user's current tags. Each call gets a fresh service from
 * RetrofitManger, runs on the IO scheduler and delivers its result, or its error, to the given
 * observer on the Android main thread. The methods share no state, so they can be called in any
 * order. Loading the types before the contents is not enforced here and is left to the caller.
 */
package cn.obrilia.comm.other.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.TagContentBean;
import cn.obrilia.comm.bean.TagTypeBean;
import cn.obrilia.comm.bean.UserTagBean;
import cn.obrilia.comm.http.BaseService;
import cn.obrilia.comm.http.RetrofitManger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TagModel extends BaseModel {

    /**
     * Takes no arguments, and the observer receives the full list of tag types.
     */
    public void loadTagTypes(BaseObserver<List<TagTypeBean>> observer) {
        RetrofitManger.get().createRetrofit(BaseService.class).loadTagTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The tagTypeId string goes straight to the service with no null or empty check here, so any
     * validation of the id has to happen before this call.
     */
    public void loadTagContents(String tagTypeId, BaseObserver<List<TagContentBean>> observer) {
        RetrofitManger.get().createRetrofit(BaseService.class).loadTagContents(tagTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends the whole tag list in one request. The observer receives the list of tag strings that
     * the service returns, which matches the List<String> the view's update-succeeded callback
     * expects.
     */
    public void updateTags(List<String> tags, BaseObserver<List<String>> observer) {
        RetrofitManger.get().createRetrofit(BaseService.class).updateTags(tags)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Takes no arguments, and the observer receives the user's current tags as a list.
     */
    public void loadUserTags(BaseObserver<List<UserTagBean>> observer) {
        RetrofitManger.get().createRetrofit(BaseService.class).loadUserTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
