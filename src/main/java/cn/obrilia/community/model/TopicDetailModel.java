/*
 * Loads the details of one topic by its id.
 */
package cn.obrilia.community.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.CommunityTopicBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.community.CommunityService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TopicDetailModel extends BaseModel {
    /**
     * topicId goes to the service unchanged. The observer gets a single CommunityTopicBean on the
     * main thread after the request runs on the IO scheduler.
     */
    public void loadTopicDetail(String topicId,BaseObserver<CommunityTopicBean> baseObserver){
        RetrofitManger.get().createRetrofit(CommunityService.class)
                .loadTopicDetail(topicId)
                .subscribeOn(Schedulers.io())//指定请求的产生线程(请求发生在IO线程)
                .observeOn(AndroidSchedulers.mainThread())//指定请求成功的回调线程(数据回调在主线程)
                .subscribe(baseObserver);//将观察者和被观察者进行绑定
    }

}
