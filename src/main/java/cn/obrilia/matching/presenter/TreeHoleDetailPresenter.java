/*
 * Drives the tree-hole detail screen. It loads one post, pages through its top-level comments and
 * the replies under a comment, posts comments and replies, deletes comments, fetches one comment
 * by message id and sends friend requests. Each method hands its arguments to the model and
 * forwards the result to a matching view callback through a BaseObserver. The only effects outside
 * view and model are a DelTreeHoleEvent on the default EventBus after a 403 detail response and a
 * UMengHelp call before each friend request. The caller supplies the paging values; none are kept
 * here.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.DelTreeHoleEvent;
import cn.obrilia.comm.bean.THCFirstBean;
import cn.obrilia.comm.bean.THCSecondBean;
import cn.obrilia.comm.bean.TreeHoleCommentReplyReq;
import cn.obrilia.comm.bean.TreeHoleCommentReq;
import cn.obrilia.comm.bean.TreeHoleDetailBean;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.TreeHoleDetailContract;
import cn.obrilia.matching.model.TreeHoleDetailModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TreeHoleDetailPresenter extends BasePresenter<TreeHoleDetailContract.View, TreeHoleDetailModel> implements TreeHoleDetailContract.Presenter {

    public TreeHoleDetailPresenter(TreeHoleDetailContract.View view) {
        super(view);
    }

    @Override
    public TreeHoleDetailModel createModel() {
        return new TreeHoleDetailModel();
    }

    @Override
    public void getDetail(String treeHoleId) {
        mModel.getDetail(treeHoleId, new BaseObserver<>(this, new BaseObserver.Observer<TreeHoleDetailBean>() {
            @Override
            public void onNext(TreeHoleDetailBean result) {
                mView.resultDetail(result);
            }

            @Override
            public void onError(Throwable e, int code) {
                // A 403 posts a DelTreeHoleEvent carrying the same treeHoleId. This override
                // ignores every other code, and the view gets no callback on any error.
                if (code == 403) {
                    EventBus.getDefault().post(new DelTreeHoleEvent(treeHoleId));
                }
            }
        }));
    }

    @Override
    public void getCommentList(String treeHoleId, int pageNum, int pageSize) {
        mModel.getCommentList(pageNum, pageSize, treeHoleId, new BaseObserver<>(this, new BaseObserver.Observer<BasePageBean<List<THCFirstBean>>>() {
            @Override
            public void onNext(BasePageBean<List<THCFirstBean>> result) {
                // The view gets null both when the page is null and when its data is null, so
                // resultCommentList must accept null as well as an empty list.
                if(result != null){
                    mView.resultCommentList(result.data);
                }else {
                    mView.resultCommentList(null);
                }
            }

            @Override
            public void onError(Throwable e, int code) {
                // Any failure, whatever its code, ends in onErrorCommentList, unlike getDetail,
                // which acts only on 403.
                mView.onErrorCommentList();
            }
        }));
    }

    @Override
    public void postComment(TreeHoleCommentReq req) {
        mModel.postComment(req, new BaseObserver<>(this, new BaseObserver.Observer<THCFirstBean>() {
            @Override
            public void onNext(THCFirstBean result) {
                mView.resultPostComment(result);
            }
        }));
    }

    @Override
    public void postCommentReply(TreeHoleCommentReplyReq req) {
        mModel.postCommentReply(req, new BaseObserver<>(this, new BaseObserver.Observer<THCSecondBean>() {
            @Override
            public void onNext(THCSecondBean result) {
                mView.resultPostCommentReply(result);
            }
        }));
    }

    @Override
    public void getCommentMore(String commentId, int pageNum, int pageSize) {
        mModel.getCommentMore(pageNum, pageSize, commentId, new BaseObserver<>(this, new BaseObserver.Observer<BasePageBean<List<THCSecondBean>>>() {
            @Override
            public void onNext(BasePageBean<List<THCSecondBean>> result) {
                // With a page, the second argument is result.pages. With null, it is the pageNum
                // just requested, so a null reply to page 3 gives (null, 3).
                if(result != null){
                    mView.resultGetCommentMore(result.data, result.pages);
                }else {
                    mView.resultGetCommentMore(null, pageNum);
                }
            }
        }));

    }

    @Override
    public void delComment(String commentId) {
        // The response has no body, so success is signalled by onNext alone, and the view is not
        // told which commentId was removed.
        mModel.delComment(commentId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void result) {
                mView.resultDelComment();
            }
        }));
    }

    @Override
    public void getCommentListByMsgId(String wishLeaveMessageId) {
        // Looks up a single top-level comment by the message id and delivers it to the view
        // unchanged.
        mModel.getCommentListByMsgId(wishLeaveMessageId, new BaseObserver<>(this, new BaseObserver.Observer<THCFirstBean>() {
            @Override
            public void onNext(THCFirstBean result) {
                mView.resultGetCommentListByMsgId(result);
            }
        }));
    }

    @Override
    public void getSendMakingFriendsMsg(String treeholeId) {
        // The UMengHelp call runs before the request, so it fires even when the request later
        // fails. On success the view shows the txt_wait_chat string.
        UMengHelp.onCurTimeEvent("SD_lyl");
        mModel.getSendMakingFriendsMsg(treeholeId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void result) {
                mView.showToast(R.string.txt_wait_chat);
            }
        }));
    }

    @Override
    public void getSendMakingFriendsMsgComment(String commentId) {
        // Same flow and event key as getSendMakingFriendsMsg, but the request carries a comment id
        // instead of a tree-hole id.
        UMengHelp.onCurTimeEvent("SD_lyl");
        mModel.getSendMakingFriendsMsgComment(commentId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void result) {
                mView.showToast(R.string.txt_wait_chat);
            }
        }));
    }
}
