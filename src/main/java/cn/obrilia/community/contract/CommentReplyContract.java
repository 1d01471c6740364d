/*
 * Lets a view request the reply details of one comment by its id and receive them as a single
 * details bean through one callback.
 */
package cn.obrilia.community.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.bean.CommentReplyCommentDetailsBean;

public interface CommentReplyContract {

    interface View extends IBaseView {

        void resultCommentReplyDetails(CommentReplyCommentDetailsBean details);


    }

    interface Presenter extends IBasePresenter {

        /**
         * Returns nothing; the details arrive later through resultCommentReplyDetails.
         */
        void loadCommentReplyDetails(String commentId);

    }
}
