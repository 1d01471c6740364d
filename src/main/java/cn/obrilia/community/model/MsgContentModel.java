/*
 * Loads paged message notifications of a given type and updates a comment's read state. Each
 * request is built through RetrofitManger, runs on the IO scheduler and reports to its observer on
 * the main thread.
 */
package cn.obrilia.community.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.CommentReadStateBean;
import cn.obrilia.comm.bean.MsgContentBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.community.CommunityService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * MsgContentFragment消息通知
 *
 */
public class MsgContentModel extends BaseModel {

    /**
     * The parameters arrive as type, pageNum, pageSize, but the service receives them as pageNum,
     * pageSize, type. Keep this mapping if you reorder either signature, or page and type will be
     * swapped. For example, type 2, page 1, size 20 is sent as (1, 20, 2).
     */
    public void loadMsgNotificationData(int type, int pageNum, int pageSize, BaseObserver<MsgContentBean> baseObserver) {
        RetrofitManger.get().createRetrofit(CommunityService.class)
                .loadMsgNotificationData(pageNum, pageSize, type)
                .subscribeOn(Schedulers.io())//指定请求的产生线程(请求发生在IO线程)
                .observeOn(AndroidSchedulers.mainThread())//指定请求成功的回调线程(数据回调在主线程)
                .subscribe(baseObserver);//将观察者和被观察者进行绑定
    }

    /**
     * 更新评论已读状态
     */
    public void postMsgReadState(CommentReadStateBean commentReadStateBean, BaseObserver<Void> baseObserver) {
        // The whole bean is posted as the request body, and the Void observer learns only whether
        // the update succeeded.
        RetrofitManger.get().createRetrofit(CommunityService.class)
                .postMsgReadState(commentReadStateBean)
                .subscribeOn(Schedulers.io())//指定请求的产生线程(请求发生在IO线程)
                .observeOn(AndroidSchedulers.mainThread())//指定请求成功的回调线程(数据回调在主线程)
                .subscribe(baseObserver);//将观察者和被观察者进行绑定
    }

    /**
     * 分页获取消息通知
     * @param type
     * @param pageNum
     * @param pageSize
     * @param baseObserver
     */
    public void loadMsgNotificationDataV2(int type, int pageNum, int pageSize, BaseObserver<MsgContentBean> baseObserver) {
        // Performs the same argument reordering as loadMsgNotificationData, with pageNum and
        // pageSize first and type last, but calls loadMsgNotificationDataV2 on the service.
        RetrofitManger.get().createRetrofit(CommunityService.class)
                .loadMsgNotificationDataV2(pageNum, pageSize, type)
                .subscribeOn(Schedulers.io())//指定请求的产生线程(请求发生在IO线程)
                .observeOn(AndroidSchedulers.mainThread())//指定请求成功的回调线程(数据回调在主线程)
                .subscribe(baseObserver);//将观察者和被观察者进行绑定
    }

}
