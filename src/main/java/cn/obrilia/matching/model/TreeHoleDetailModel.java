/*
 * Groups the network calls for one tree-hole message: its detail, paged top-level comments
 * (THCFirstBean) and their paged replies (THCSecondBean), posting comments and replies, deleting a
 * comment, and two calls keyed by user id. Every method takes the same path: get a MatchingService
 * from RetrofitManger, call one endpoint, run it on Schedulers.io() and deliver to the caller's
 * BaseObserver on AndroidSchedulers.mainThread(). The class has no fields, so calls share no state
 * and the caller tracks the paging position.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.THCFirstBean;
import cn.obrilia.comm.bean.THCSecondBean;
import cn.obrilia.comm.bean.TreeHoleCommentReplyReq;
import cn.obrilia.comm.bean.TreeHoleCommentReq;
import cn.obrilia.comm.bean.TreeHoleDetailBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TreeHoleDetailModel extends BaseModel {
    /**
     * subscribeOn moves the request off the main thread, and observeOn brings the callbacks back
     * to it so the observer can update views directly.
     */
    public void getDetail(String messageId, BaseObserver<TreeHoleDetailBean> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .getTreeHoleDetail(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Parameters arrive as page, pageSize, messageId, but the service takes messageId first, so
     * keep this reordering in step if either signature changes.
     */
    public void getCommentList(int page, int pageSize, String messageId, BaseObserver<BasePageBean<List<THCFirstBean>>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .getTreeHoleCommentList(messageId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void postComment(TreeHoleCommentReq req, BaseObserver<THCFirstBean> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .postTreeHoleComment(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Replies use THCSecondBean, while postComment yields THCFirstBean, so the two comment levels
     * have separate request and response types.
     */
    public void postCommentReply(TreeHoleCommentReplyReq req, BaseObserver<THCSecondBean> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .postTreeHoleCommentReply(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Pages through the second-level replies of one comment, keyed by commentId rather than
     * messageId. Like getCommentList, it moves the id to the first service argument.
     */
    public void getCommentMore(int page, int pageSize, String commentId, BaseObserver<BasePageBean<List<THCSecondBean>>> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .getTreeHoleCommentMore(commentId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The observer is typed Void, so no response data is handed to the caller.
     */
    public void delComment(String commentId, BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .delTreeHoleComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The observer receives a single THCFirstBean rather than a BasePageBean list, and no page
     * arguments are sent.
     */
    public void getCommentListByMsgId(String messageId, BaseObserver<THCFirstBean> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .getTreeHoleCommentListByMsgId(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public void getSendMakingFriendsMsg(String userId, BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .getSendMakingFriendsMsg(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getSendMakingFriendsMsgComment(String userId, BaseObserver<Void> observer) {
        RetrofitManger.get().createRetrofit(MatchingService.class)
                .getSendMakingFriendsMsgComment(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
