/*
 * MVP contract for a tree-hole detail screen with two levels of comments: first-level THCFirstBean
 * comments and second-level THCSecondBean replies. The Presenter loads the detail and the comment
 * lists by message id, posts comments and replies, and deletes by comment id. The View gets each
 * answer in the result callback of the same name.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.THCFirstBean;
import cn.obrilia.comm.bean.THCSecondBean;
import cn.obrilia.comm.bean.TreeHoleCommentReplyReq;
import cn.obrilia.comm.bean.TreeHoleCommentReq;
import cn.obrilia.comm.bean.TreeHoleDetailBean;

import java.util.List;

public interface TreeHoleDetailContract {
    interface Presenter extends IBasePresenter {
        void getDetail(String msgId);

        /**
         * pageNum and pageSize page the first-level list, and a failed load has its own View hook,
         * onErrorCommentList.
         */
        void getCommentList(String msgId, int pageNum, int pageSize);

        void postComment(TreeHoleCommentReq param);

        void postCommentReply(TreeHoleCommentReplyReq param);

        /**
         * resultGetCommentMore receives the page count along with the replies, so the View can tell
         * whether the page it asked for is the last.
         */
        void getCommentMore(String commentId, int pageNum, int pageSize);

        void getCommentListByMsgId(String msgId);
        void getSendMakingFriendsMsg(String msgId);
        void getSendMakingFriendsMsgComment(String msgId);
        void delComment(String commentId);
    }

    interface View extends IBaseView {
        void resultDetail(TreeHoleDetailBean data);

        void onErrorCommentList();

        void resultCommentList(List<THCFirstBean> list);

        void resultPostComment(THCFirstBean param);

        void resultPostCommentReply(THCSecondBean param);

        /**
         * The reply page arrives together with totalPage, which the View can compare with the
         * pageNum it requested.
         */
        void resultGetCommentMore(List<THCSecondBean> content, int totalPage);

        void resultGetCommentListByMsgId(THCFirstBean param);
        void resultDelComment();
    }
}
