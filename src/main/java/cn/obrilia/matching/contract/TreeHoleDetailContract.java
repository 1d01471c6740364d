package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.THCFirstBean;
import cn.obrilia.comm.bean.THCSecondBean;
import cn.obrilia.comm.bean.TreeHoleCommentReplyReq;
import cn.obrilia.comm.bean.TreeHoleCommentReq;
import cn.obrilia.comm.bean.TreeHoleDetailBean;

import java.util.List;

/**
 * Every detail and comment request is keyed by a message id or comment id string.
 */
public interface TreeHoleDetailContract {
    interface Presenter extends IBasePresenter {
        void getDetail(String msgId);

        void getCommentList(String msgId, int tag, int page);

        void postComment(TreeHoleCommentReq param);

        void postCommentReply(TreeHoleCommentReplyReq param);

        /**
         * resultGetCommentMore receives a next value along with the replies, so the View can pass
         * it to the following request.
         */
        void getCommentMore(String commentId, int next, int page);

        void getCommentListByMsgId(String msgId);
        void getSendMakingFriendsMsg(String msgId);
        void getSendMakingFriendsMsgComment(String msgId);
        void delComment(String commentId);
    }

    interface View extends IBaseView {
        void resultDetail(TreeHoleDetailBean data);

        /**
         * Failure path for the comment list only; resultCommentList is its success counterpart.
         */
        void onErrorCommentList();

        void resultCommentList(List<THCFirstBean> list);

        void resultPostComment(THCFirstBean param);

        void resultPostCommentReply(THCSecondBean param);

        void resultGetCommentMore(List<THCSecondBean> content, int next);

        void resultGetCommentListByMsgId(THCFirstBean param);
        /**
         * Carries no data, so the View must remember which comment it asked to delete.
         */
        void resultDelComment();
    }
}
