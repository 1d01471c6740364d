/*
 * Loads the details of one comment and its replies by comment id, and hands the
 * CommentReplyCommentDetailsBean to the view. The request runs on CommentReplyModel through a
 * BaseObserver bound to this presenter.
 */
package cn.obrilia.community.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.CommentReplyCommentDetailsBean;
import cn.obrilia.community.contract.CommentReplyContract;
import cn.obrilia.community.model.CommentReplyModel;

public class CommentReplyPresenter extends BasePresenter<CommentReplyContract.View,CommentReplyModel>
        implements  CommentReplyContract.Presenter {

    public CommentReplyPresenter(CommentReplyContract.View mView) {
        super(mView);
    }

    @Override
    public CommentReplyModel createModel() {
        return new CommentReplyModel();
    }

    @Override
    public void loadCommentReplyDetails(String commentId) {
        mModel.loadCommentReplyDetails(commentId,new BaseObserver<>(this, new BaseObserver.Observer<CommentReplyCommentDetailsBean>() {
            @Override
            public void onNext(CommentReplyCommentDetailsBean commentDetailsBean) {
                // The bean is passed on without a null check, so the view must cope with a null
                // result. Failures fall to BaseObserver's default error handling, and this view
                // method is never called for them.
                mView.resultCommentReplyDetails(commentDetailsBean);
            }
        }));
    }
}
