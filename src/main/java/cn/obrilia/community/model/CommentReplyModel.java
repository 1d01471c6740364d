/*
 * Loads the detail of a comment together with its replies, by comment id.
 */
package cn.obrilia.community.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.CommentReplyCommentDetailsBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.community.CommunityService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentReplyModel extends BaseModel {
    /**
     * The request goes out on the IO scheduler and the result returns on the main thread, so the
     * observer can bind it to views without switching threads.
     */
    public void loadCommentReplyDetails(String commentId, BaseObserver<CommentReplyCommentDetailsBean> baseObserver) {
        RetrofitManger.get().createRetrofit(CommunityService.class)
                .loadCommentReplyCommentBean(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }
}
