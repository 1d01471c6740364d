/*
 * Holds one network call that fetches the child topics under a single topic id.
 */
package cn.obrilia.community.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.TopicContentBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.community.CommunityService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 所有话题
 *
 */
public class AllTopicContentModel extends BaseModel {
    /**
     * Builds the service through RetrofitManger, sends the request on the IO scheduler and
     * delivers the result to the observer on the main thread, so the observer can update views
     * directly. The observer receives the errors as well as the data.
     */
    public void findTopicContentById(String topicId, BaseObserver<List<TopicContentBean.ChildBean>> observer) {
        RetrofitManger.get().createRetrofit(CommunityService.class)
                .findTopicContentById(topicId)
                .subscribeOn(Schedulers.io())//指定请求的产生线程(请求发生在IO线程)
                .observeOn(AndroidSchedulers.mainThread())//指定请求成功的回调线程(数据回调在主线程)
                .subscribe(observer);//将观察者和被观察者进行绑定
    }
}
