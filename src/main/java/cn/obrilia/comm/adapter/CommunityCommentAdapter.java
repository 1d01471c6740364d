/*
 * Binds comment beans into rows showing like count, author badge, time, floor number, body text
 * and an optional custom emoji image. A comment that has replies also shows a preview of its first
 * reply and a read-more link. When the comment is a reply to someone, the body starts with a
 * formatted prefix and the name in that prefix is coloured. Taps and long presses are forwarded
 * with the row position to an optional OnClickCommentListener. setUid controls the badge in the
 * reply preview, like and deleteComment let callers refresh after data changes, and the last row
 * shows a footer view when mHasMore is false.
 */
package cn.obrilia.comm.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.SpanUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * Description: 回复评论
 */
public class CommunityCommentAdapter extends BaseRecyclerAdapter<CommunityCommentAdapter.ViewHolder, CommunityCommentBean> {
    private OnClickCommentListener onClickCommentListener;
    /**
     * Compared with each previewed reply's uid to decide its badge, which is why setUid refreshes
     * every row.
     */
    private String mUid = "";
    private boolean mIsCommentBackDialog = false;

    public void setUid(String uid) {
        this.mUid = uid;
        notifyDataSetChanged();
    }

    public void setCommentBackDialog(boolean commentBackDialog) {
        this.mIsCommentBackDialog = commentBackDialog;
    }

    /**
     * 设置点击事件的回调事件
     *
     * @param onClickCommentListener
     */
    public void setOnClickCommentListener(OnClickCommentListener onClickCommentListener) {
        this.onClickCommentListener = onClickCommentListener;
    }

    public CommunityCommentAdapter(Context context, List<CommunityCommentBean> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // mContext and mData come from BaseRecyclerAdapter and are filled through the
        // constructor's super call.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_community_comment_view, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        // Every view is set in both branches below because holders are recycled and would
        // otherwise keep another row's state.
        CommunityCommentBean bean = mData.get(position);
        // 点赞
        CommunityUtils.setCommunityLikeTextTypeSingle(
                holder.mAtvLike,
                bean.like,
                bean.likeType);
        // 发布者图标
        if (bean.anon) {
            // 匿名
            if (bean.contentUid == null) {
                // For an anonymous comment the badge shows only when contentUid is null. Otherwise
                // it shows when contentUid equals uid, and TextUtils.equals counts two nulls as
                // equal.
                holder.mAivPublisher.setVisibility(View.VISIBLE);
            } else {
                holder.mAivPublisher.setVisibility(View.GONE);
            }
        } else {
            // 非匿名显示与帖子发布相同
            if (TextUtils.equals(bean.contentUid, bean.uid)) {
                // 评论内用户和帖子内容相同才显示
                holder.mAivPublisher.setVisibility(View.VISIBLE);
            } else {
                holder.mAivPublisher.setVisibility(View.GONE);
            }
        }
        // 头像
        holder.mCivHead.setCommentData(bean);
        // 时间
        UIUtils.setText(holder.mAtvTime, DateUtils.getChatTimeFormat(bean.createTime));
        // 回复
        int replySize = DataUtils.getListSize(bean.contentCommentFirstTwoReply);
        // The preview needs both a positive comment count and at least one reply in
        // contentCommentFirstTwoReply, so index 0 below always exists.
        List<CommunityCommentBean> contentCommentFirstTwoReply = bean.contentCommentFirstTwoReply;
        LogUtils.w("onBindViewDataHolder--", bean.comment + "--" + replySize);
        if (bean.comment > 0 && replySize > 0) {
            holder.mClMore.setVisibility(View.VISIBLE);
            // The remaining-count link is hidden first and shown again only when more than one
            // comment exists, so a recycled row never keeps a stale count.
            holder.mAtvMoreRemain.setVisibility(View.GONE);
            holder.mAtvMore1.setVisibility(View.VISIBLE);
            // 第一条回复
            CommunityCommentBean moreBean = contentCommentFirstTwoReply.get(0);
            // An image placeholder text is added when the reply has resources. It goes after the
            // reply text in the reply-to layout and before it otherwise.
            String replyText = "";
            if (!DataUtils.isEmptyList(moreBean.resources)) {
                replyText = DataUtils.getResString(R.string.comment_image);
            }
            // For a reply-to reply, the source string is the revert_comment_s format filled with
            // the target's name, followed by the text. An empty authorNickname is replaced by the
            // cloaking_help string.
            if (CommunityUtils.isReplyComment(moreBean)) {
                SpannableString spannableString = null;
                // 添加显示效果
                if (TextUtils.isEmpty(moreBean.authorNickname)) {
                    String source = DataUtils.getResString(R.string.revert_comment_s, DataUtils.getResString(R.string.cloaking_help))
                            + moreBean.text + replyText;
                    int start = source.indexOf(DataUtils.getResString(R.string.cloaking_help));
                    // The coloured span runs from the first occurrence of the name to one
                    // character past it; a name "Ann" found at index 3 gives start 3 and end 7.
                    int end = start + DataUtils.getResString(R.string.cloaking_help).length() + 1;
                    spannableString = SpanUtils.getTextColor(R.color.colorFFEF995E
                            , start
                            , end
                            , source);
                } else {
                    String source = DataUtils.getResString(R.string.revert_comment_s, moreBean.authorNickname)
                            + moreBean.text + replyText;
                    int start = source.indexOf(moreBean.authorNickname);
                    int end = start + moreBean.authorNickname.length() + 1;
                    spannableString = SpanUtils.getTextColor(R.color.colorFFEF995E
                            , start
                            , end
                            , source);
                }
                // The already-spanned string goes through setEmojiText, so the colour and emoji
                // rendering both apply.
                UIUtils.setEmojiText(holder.mAtvMore1, spannableString);
            } else {
                UIUtils.setEmojiText(holder.mAtvMore1, replyText + moreBean.text);
            }
            // The reply's head, name, time and like count use the same helpers as the parent
            // comment, applied to moreBean.
            holder.mCivHeadMore.setCommentData(moreBean);
            holder.mKolNameMore.setTextAndKolDataAnon(moreBean);
            UIUtils.setText(holder.mAtvTimeMore, DateUtils.getChatTimeFormat(moreBean.createTime));
            CommunityUtils.setCommunityLikeTextTypeSingle(
                    holder.mAtvLikeMore,
                    moreBean.like,
                    moreBean.likeType);
            // 回复者与设置的uid相同时显示图标
            if (TextUtils.equals(mUid, moreBean.uid)) {
                // The badge shows for a reply whose uid equals mUid; the next check then forces it
                // visible for any anonymous reply, whatever the uid.
                holder.mAivPublishMore.setVisibility(View.VISIBLE);
            } else {
                holder.mAivPublishMore.setVisibility(View.GONE);
            }
            if (moreBean.anon) {
                // 匿名使用
                holder.mAivPublishMore.setVisibility(View.VISIBLE);
            }
            holder.mAtvLikeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点赞
                    if (onClickCommentListener != null) {
                        // Reports the parent row's position, not a reply index, so the listener
                        // must read the reply from mData itself.
                        onClickCommentListener.onClickMoreLike(v, position);
                    }
                }
            });
            // 评论数大于1时显示查看更多
            if (bean.comment > 1) {
                // With comment equal to 5 the link is filled from read_long_count_comment_s with
                // "5"; with exactly 1 it stays hidden.
                UIUtils.setText(holder.mAtvMoreRemain, DataUtils.getResString(R.string.read_long_count_comment_s, bean.comment + ""));
                holder.mAtvMoreRemain.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a positive count and a non-empty reply list, the whole preview block is
            // removed.
            holder.mClMore.setVisibility(View.GONE);
        }
        // The image is shown only for rtype 2 with at least one resource, and it loads the first
        // resource's URL from QiuNiuManger.getUrlPath.
        if (bean.rtype == 2 && !DataUtils.isEmptyList(bean.resources)) {
            holder.mAivCustomEmoji.setVisibility(View.VISIBLE);
            GlideManger.get().loadImage(
                    QiuNiuManger.getUrlPath(bean.resources.get(0)),
                    holder.mAivCustomEmoji);
        } else {
            holder.mAivCustomEmoji.setVisibility(View.GONE);
        }
        holder.mKolName.setTextAndKolDataAnon(bean);
        // The main text follows the same reply-to formatting as the preview, without the image
        // placeholder.
        if (CommunityUtils.isReplyComment(bean)) {
            SpannableString spannableString = null;
            // 添加显示效果
            if (TextUtils.isEmpty(bean.authorNickname)) {
                String source = DataUtils.getResString(R.string.revert_comment_s, DataUtils.getResString(R.string.cloaking_help))
                        + bean.text;
                int start = source.indexOf(DataUtils.getResString(R.string.cloaking_help));
                int end = start + DataUtils.getResString(R.string.cloaking_help).length() + 1;
                spannableString = SpanUtils.getTextColor(R.color.colorFFEF995E
                        , start
                        , end
                        , source);
            } else {
                String source = DataUtils.getResString(R.string.revert_comment_s, bean.authorNickname)
                        + bean.text;
                int start = source.indexOf(bean.authorNickname);
                int end = start + bean.authorNickname.length() + 1;
                spannableString = SpanUtils.getTextColor(R.color.colorFFEF995E
                        , start
                        , end
                        , source);
            }
            UIUtils.setEmojiText(holder.mAtvContent, spannableString);
        } else {
            UIUtils.setEmojiText(holder.mAtvContent, bean.text);
        }
        // The typeface is applied after the text so it covers the final content.
        UIUtils.setTypeFaceGurmukhi(holder.mAtvContent);
        // Floors count from 1, so position 0 is filled as floor 1 through how_long_l.
        UIUtils.setText(holder.mAtvFloor, DataUtils.getResString(R.string.how_long_l, position + 1));
        // 点赞
        holder.mAtvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点赞
                if (onClickCommentListener != null) {
                    onClickCommentListener.onClickLikeView(v, position);
                }
            }
        });
        // 长按事件的显示消息
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onClickCommentListener != null) {
                    // Passes the content text view rather than the pressed row, so the listener
                    // can anchor its menu or copy on the text.
                    onClickCommentListener.onLongClickTextView(holder.mAtvContent, position);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        // 头像
        holder.mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile straight through CommunityUtils, without going
                // through the listener.
                CommunityUtils.clickUserHead(bean.uid);
            }
        });
        // 查看更多
        holder.mAtvMore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 每次点击都读取最新数据
                List<CommunityCommentBean> contentCommentFirstTwoReply = mData.get(position).contentCommentFirstTwoReply;
                // The reply list is read from mData at click time, so changes after binding are
                // seen, while position stays fixed from the bind.
                if (onClickCommentListener != null && DataUtils.getListSize(contentCommentFirstTwoReply) > 0) {
                    onClickCommentListener.onClickMoreTextComment(v, contentCommentFirstTwoReply.get(0), position);
                }
            }
        });
        // 查看更多
        holder.mAtvMore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 每次点击都读取最新数据
                List<CommunityCommentBean> contentCommentFirstTwoReply = mData.get(position).contentCommentFirstTwoReply;
                // Needs at least two replies, because it forwards the second one at index 1.
                if (onClickCommentListener != null && DataUtils.getListSize(contentCommentFirstTwoReply) > 1) {
                    onClickCommentListener.onClickMoreTextComment(v, contentCommentFirstTwoReply.get(1), position);
                }
            }
        });
        // 查看更多
        holder.mAtvMoreRemain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCommentListener != null) {
                    // The remaining-count link and the preview block both call onClickMoreView
                    // with the same position.
                    onClickCommentListener.onClickMoreView(v, position);
                }
            }
        });
        // 查看更多
        holder.mClMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCommentListener != null) {
                    onClickCommentListener.onClickMoreView(v, position);
                }
            }
        });
        // 判断是否有更多的数据没有请求完成
        holder.mIncludeMore.setVisibility(!mHasMore && (position == DataUtils.getListSize(mData) - 1) ? View.VISIBLE : View.GONE);
    }

    /**
     * 点赞
     *
     * @param isLike
     * @param eventCommentBean
     */
    public void like(boolean isLike, CommunityCommentBean eventCommentBean) {
        if (DataUtils.isNull(eventCommentBean)) {
            return;
        }
        // indexOf finds the bean by equals; a bean missing from the list causes no refresh.
        int index = mData.indexOf(eventCommentBean);
        // 数据更新成功后刷新
        if (index >= 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * 点赞
     *
     * @param isLike
     * @param eventCommentBean
     */
    public void like(boolean isLike, CommunityCommentBean eventCommentBean, boolean isCheck, int position) {
        if (DataUtils.isNull(eventCommentBean)) {
            return;
        }
        // A negative position skips the refresh.
        // 数据更新成功后刷新
        if (position >= 0) {
            // Refreshes the whole list rather than only the row at position.
            notifyDataSetChanged();
        }
    }

    /**
     * 删除
     *
     * @param commentId
     */
    public void deleteComment(String commentId) {
        if (DataUtils.isEmpty(commentId)) {
            return;
        }
        // The loop runs to the end, so every row whose id matches is passed by index to
        // notifyBaseItemRemoved. A bean with a null id never matches, since equals is called on
        // commentId.
        for (int i = 0; i < mData.size(); i++) {
            CommunityCommentBean bean = mData.get(i);
            if (commentId.equals(bean.id)) {
                notifyBaseItemRemoved(i);
            }
        }
    }

    /**
     * Caches every view of item_community_comment_view once. Fields ending in More belong to the
     * first-reply preview, and the others belong to the comment itself.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        // 头像部分
        private HeaderViewLayout mCivHead; // 头像
        private LottieAnimationView mLavLike;
        // 点赞
        private AppCompatTextView mAtvLike;
        private AppCompatImageView mAivPublisher; // 作者
        // 时间部分
        private AppCompatTextView mAtvTime; // 时间
        // 楼层部分
        private AppCompatTextView mAtvFloor; // 楼层
        private AppCompatTextView mAtvContent; // 内容
        private AppCompatImageView mAivCustomEmoji; // 表情
        // 更多评论
        private ConstraintLayout mClMore; // 更多评论
        private AppCompatTextView mAtvMore1;
        private AppCompatTextView mAtvMore2;
        private AppCompatTextView mAtvMoreRemain; // 剩下的评论+
        // ---------------------查看更多评论---------------
        private HeaderViewLayout mCivHeadMore; // 头像
        // 作者
        private AppCompatImageView mAivPublishMore;
        // 点赞
        private AppCompatTextView mAtvLikeMore;
        private LottieAnimationView mLavLikeMore;
        // 时间部分
        private AppCompatTextView mAtvTimeMore; // 时间
        /**
         * Footer view shown only on the last row when the base adapter's mHasMore is false.
         */
        private View mIncludeMore; // 是否还有更多的数据没有加载完成

        /**
         * Name views filled through setTextAndKolDataAnon with the comment or the previewed reply.
         */
        private KolTextLayout mKolName;
        private KolTextLayout mKolNameMore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Looks up all views once per holder; the ids must exist in the inflated layout for
         * binding to work.
         */
        private void initView(View inflate) {
            mCivHead = inflate.findViewById(R.id.civ_head);
            mAtvLike = inflate.findViewById(R.id.atv_like);
            mAtvTime = inflate.findViewById(R.id.atv_time);
            mAtvFloor = inflate.findViewById(R.id.atv_floor);
            mAtvContent = inflate.findViewById(R.id.atv_content);
            mAivCustomEmoji = inflate.findViewById(R.id.aiv_custom_emoji);
            mClMore = inflate.findViewById(R.id.cl_more);
            mAtvMore1 = inflate.findViewById(R.id.atv_more_1);
            mAtvMore2 = inflate.findViewById(R.id.atv_more_2);
            // 查看更多
            mAtvMoreRemain = inflate.findViewById(R.id.atv_more_remain);
            mLavLike = inflate.findViewById(R.id.lav_like);
            // 发布者
            mAivPublisher = inflate.findViewById(R.id.aiv_publisher);
            // 更多数据
            // 头像部分
            mCivHeadMore = inflate.findViewById(R.id.civ_head_more); // 头像
            mAivPublishMore = inflate.findViewById(R.id.aiv_publisher_more);
            mAtvLikeMore = inflate.findViewById(R.id.atv_like_more);
            mLavLikeMore = inflate.findViewById(R.id.lav_like_more);
            // 时间部分
            mAtvTimeMore = inflate.findViewById(R.id.atv_time_more); // 时间
            // KOL
            mKolName = inflate.findViewById(R.id.ktl_name);
            mKolNameMore = inflate.findViewById(R.id.ktl_name_more);
            // 是否有更多的数据没有加载完成
            mIncludeMore = inflate.findViewById(R.id.include_more);
        }
    }

    /**
     * 设置点击事件
     */
    public interface OnClickCommentListener {
        /**
         * 点击更多回复的点赞
         */
        default void onClickMoreLike(View view, int position) {
        }

        /**
         * 点击更多回复的条目
         */
        default void onClickMoreItem(View view, int position) {
        }

        /**
         * 点击回复文本
         *
         * @param moreTextComment
         */
        default void onClickMoreTextComment(View view, CommunityCommentBean moreTextComment, int position) {
        }

        // 点击本体点赞回调事件
        void onClickLikeView(View view, int position);

        // 长按评论文本
        void onLongClickTextView(TextView atvContent, int position);

        /**
         * 查看更多
         *
         * @param view
         * @param position
         */
        default void onClickMoreView(View view, int position) {
        }
    }
}
