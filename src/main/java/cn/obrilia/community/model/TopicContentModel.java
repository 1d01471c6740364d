/*
 * Fetches the topic groups shown on the community home topic screen.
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
 * 社区首页热门话题
 *
 */
public class TopicContentModel extends BaseModel {

    /**
     * Returns a list of TopicContentBean, the same type TopicContentFragment.resultTopicContents
     * consumes, where the last group becomes the header. The request runs on the IO scheduler and
     * the result arrives on the main thread.
     */
    public void loadTopicContents(BaseObserver<List<TopicContentBean>> baseObserver) {
        RetrofitManger.get().createRetrofit(CommunityService.class)
                .loadTopicContents()
                .subscribeOn(Schedulers.io())//指定请求的产生线程(请求发生在IO线程)
                .observeOn(AndroidSchedulers.mainThread())//指定请求成功的回调线程(数据回调在主线程)
                .subscribe(baseObserver);//将观察者和被观察者进行绑定
    }
}
