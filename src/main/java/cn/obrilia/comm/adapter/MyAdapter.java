/*
 * Binds each CommunityDynamicBean into an item_mine_view row: date and hour labels, media block,
 * expandable text, voice length, like/comment/forward counts, pinned icon, address and topic tags.
 * Filling the views is delegated to UserDetailsCommunityUtils and CommunityUtils, while this
 * adapter wires click handlers that pass the bound position to two optional listeners. A voice tap
 * goes through the inherited clickVoice, which updates the per-position play state, and then the
 * whole list is rebound. Like buttons play a Lottie animation only when LikeManager does not
 * already hold that same like type for the item, and a row leaving the window has its like
 * animations cancelled.
 */
package cn.obrilia.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnUserDetailsDynamicItemClickListener;
import cn.obrilia.comm.manger.LikeManager;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UserDetailsCommunityUtils;
import cn.obrilia.comm.weight.ExpandableTextView;
import cn.obrilia.comm.weight.OnCommunityClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAdapter extends VoicePlayAdapter<MyAdapter.ViewHolder, CommunityDynamicBean> {

    /**
     * Optional; every handler null-checks it, so with no listener set a click only has its local
     * effects, such as a voice toggle or a like animation.
     */
    private OnCommunityClickListener onCommunityClickListener;
    /**
     * Receives only the "more" click; when both listeners are set, both are called, this one
     * first.
     */
    private OnUserDetailsDynamicItemClickListener onUserDetailsDynamicItemClickListener;
    private int mPlayAnimPosition = -1;

    public void setOnUserDetailsDynamicItemClickListener(OnUserDetailsDynamicItemClickListener onUserDetailsDynamicItemClickListener) {
        this.onUserDetailsDynamicItemClickListener = onUserDetailsDynamicItemClickListener;
    }

    public MyAdapter(Context context, List<CommunityDynamicBean> datas) {
        super(context, datas);
    }

    public void setOnCommunityClickListener(OnCommunityClickListener onCommunityClickListener) {
        this.onCommunityClickListener = onCommunityClickListener;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the base adapter's mContext; attachToRoot is false because RecyclerView
        // adds the row view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_view, parent, false));
    }

    @Override
    protected void onBindViewDataHolder(final ViewHolder holder, final int position) {
        // Each handler below captures this position and this bean as they are at this bind.
        final CommunityDynamicBean bean = mData.get(position);
        // These helpers get the holder's views and the bean; setMediaData also gets the community
        // listener so the media block can report clicks itself.
        UserDetailsCommunityUtils.setYearText(holder.mAtvYear, bean);
        UserDetailsCommunityUtils.setHour(holder.mAtvHour, bean);
        UserDetailsCommunityUtils.setMediaData(holder.mClMedia, bean,onCommunityClickListener);
        CommunityUtils.setContent(holder.mEtvContent, holder.mATvHideHelper, bean);

        /*语音图片和时长*/
        CommunityUtils.setCommunityVoiceView(holder.mAtvRecordLength, holder.mAivPlayVoice, bean);
        CommunityUtils.setVoice(holder.mClMedia, holder.mAtvRecordLength,holder.mAivPlayVoice, this, bean, position);

        /*点赞的文字*/
        CommunityUtils.setCommunityLikeTextTypeComment(holder.mAtvLikeDefault, bean.like,
                             holder.mAtvLikeHug, bean.hugLike, holder.mAtvCommentCount, bean.comment,
                             holder.mAtvTranspond, bean.forward, bean.likeType);

        /*评论框的文字*/
        CommunityUtils.setCommunityCommentText(holder.mAtvComment, bean);
        // Set in both directions because holders are recycled; a row that was pinned must hide the
        // icon when rebound to an unpinned bean.
        holder.mAivTop.setVisibility(bean.top ? View.VISIBLE : View.GONE);

        // One tap can reach both listeners when both are set.
        holder.mAivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUserDetailsDynamicItemClickListener != null) {
                    onUserDetailsDynamicItemClickListener.onClickMore(v, position);
                }
                if (onCommunityClickListener != null){
                    onCommunityClickListener.onClickMore(v, position);
                }
            }
        });
        holder.mAtvRecordLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickVoice toggles this row's voice flag, clears the others and stops their
                // players. If a call is active it only shows a toast and returns, but the rebind
                // and listener call below still run.
                clickVoice(position);
                // Rebinds every row, not just this one, because clickVoice can switch off another
                // row's voice at the same time.
                notifyDataSetChanged();
                if (onCommunityClickListener != null){
                    onCommunityClickListener.onClickVoice(v, position);
                }
            }
        });
        // Taps are received through DelayClickView's onClickView rather than onClick.
        holder.mClMedia.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onCommunityClickListener != null){
                    onCommunityClickListener.onClickMediaParent(v, position);
                }
            }
        });
        // The comment area and the comment count (mAtvCommentCount below) both report
        // onClickComment.
        holder.mClComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommunityClickListener != null) {
                    onCommunityClickListener.onClickComment(v, position);
                }
            }
        });
        
        // The address and topic helpers both receive mClTag; setTagAddressVisible runs after both
        // have filled their text.
        CommunityUtils.setCommunityAddress(holder.mAtvAddress, bean,holder.mClTag);
        CommunityUtils.setTopicContent(holder.mAtvTopic, bean,false,holder.mClTag);
        CommunityUtils.setTagAddressVisible(bean,holder.mClTag);
        holder.mAtvTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when there is at least one topic, and only the first topic is used,
                // both as the analytics "Entrance" value and as key_topic_id for the topic detail
                // route.
                if (!bean.topics.isEmpty()) {
                    LogUtils.i(bean.topics);
                    Map map = new HashMap<>();
                    map.put("type", "标签");
                    map.put("Entrance", bean.topics.get(0));
                    UMengHelp.onDefaultMapEvent("HuaTi_Click",map);
                    ARouterIntent.startActivity("/community/activity/topicdetail",
                            "key_topic_id", bean.topics.get(0));
                }
            }
        });

        //赞的
        holder.mAtvLikeDefault.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // Like type 1 animates unless the item is already liked with type 1. Example: item
                // liked with type 2, tap here, so isLike is true and isSameTypeLike for 1 is
                // false, and the animation for 1 plays. The listener is told in every case,
                // including a repeat tap on the same type.
                if (!LikeManager.getInstance().isLike(0, bean.id) ||
                        !LikeManager.getInstance().isSameTypeLike(0,
                                bean.id, 1)) {
                    CommunityUtils.playLikeTypeAnim(
                            1,
                            holder.mLavHug, holder.mLavOk,
                            holder.mLavNormal);
                }
                if (onCommunityClickListener != null) {
                    onCommunityClickListener.onClickLikeType(v, position,
                            1);
                }
            }
        });
        // Same rule as the default like, with type 2 for the "ok" button.
        holder.mAtvLikeOk.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (!LikeManager.getInstance().isLike(0, bean.id) ||
                        !LikeManager.getInstance().isSameTypeLike(0,
                                bean.id, 2)) {
                    CommunityUtils.playLikeTypeAnim(2,
                            holder.mLavHug, holder.mLavOk,
                            holder.mLavNormal);
                }
                if (onCommunityClickListener != null) {
                    onCommunityClickListener.onClickLikeType(v, position,
                            2);
                }
            }
        });
        // Same rule again, with type 3 for the hug button.
        holder.mAtvLikeHug.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (!LikeManager.getInstance().isLike(0, bean.id) ||
                        !LikeManager.getInstance().isSameTypeLike(0,
                                bean.id, 3)) {
                    CommunityUtils.playLikeTypeAnim(3,
                            holder.mLavHug, holder.mLavOk, holder.mLavNormal);
                }
                if (onCommunityClickListener != null) {
                    onCommunityClickListener.onClickLikeType(v, position,
                            3);
                }
            }
        });
        // The forward count view acts as the share button.
        holder.mAtvTranspond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommunityClickListener != null) {
                    onCommunityClickListener.onClickShare(v, position);
                }
            }
        });
        holder.mAtvCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommunityClickListener != null) {
                    onCommunityClickListener.onClickComment(v, position);
                }
            }
        });
    }


    /**
     * Returns at once for a null id; every index whose bean id equals dynamicId is passed to
     * notifyBaseItemRemoved.
     */
    public void deleteDynamic(String dynamicId) {
        if (dynamicId == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).id.equals(dynamicId)) {
                notifyBaseItemRemoved(i);
            }
        }
    }


    /**
     * Returns when DataUtils.isNull treats the bean as null; otherwise the whole list is rebound
     * only if indexOf finds an equal bean in mData.
     */
    public void clickLike(boolean isExternal, CommunityDynamicBean bean) {
        if (DataUtils.isNull(bean)) {
            return;
        }
        int pos = mData.indexOf(bean);
        if (pos >= 0) {
            notifyDataSetChanged();
        }
    }

    public void setPlayAnimPosition(int position) {
        this.mPlayAnimPosition = position;
    }

    /**
     * Reached through VoicePlayAdapter.onViewDetachedFromWindow; after the base hook, a holder of
     * this adapter's type has its like animations cancelled when it leaves the window.
     */
    @Override
    public void onRecyclerViewDetached(RecyclerView.ViewHolder holder) {
        super.onRecyclerViewDetached(holder);
        if (holder instanceof ViewHolder) {
            CommunityUtils.cancelLikeAnim(holder);
        }
    }

    /**
     * The id follows the position, so a bean gets a different id once items before it are removed
     * or inserted.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up every child view once when the row is created, so binding never repeats
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView mAtvYear;
        private final AppCompatTextView mAtvHour;
        private final AppCompatImageView mAivMore;
        private final ConstraintLayout mClMedia;
        private final ExpandableTextView mEtvContent;
        private final AppCompatTextView mATvHideHelper;
        private final AppCompatTextView mAtvRecordLength;
        private final AppCompatImageView mAivPlayVoice;
        private AppCompatTextView mAtvComment;
        private AppCompatTextView mAtvLike;
        private final AppCompatImageView mAivTop;
        private AppCompatTextView mAtvLikeDefault;
        private AppCompatTextView mAtvLikeOk;
        private AppCompatTextView mAtvLikeHug;

        private ConstraintLayout mClComment;
        private AppCompatTextView mAtvAddress;
        private AppCompatTextView mAtvTopic;
        private ConstraintLayout mClTag;
        private LottieAnimationView mLavHug;
        private LottieAnimationView mLavOk;
        private LottieAnimationView mLavNormal;
        private AppCompatTextView mAtvCommentCount;
        private AppCompatTextView mAtvTranspond;

        public ViewHolder(View itemView) {
            super(itemView);
            mAtvYear = itemView.findViewById(R.id.atv_year);
            mAtvHour = itemView.findViewById(R.id.atv_hour);
            mAivMore = itemView.findViewById(R.id.aiv_more);
            mClMedia = itemView.findViewById(R.id.cl_media);
            mEtvContent = itemView.findViewById(R.id.etv_content);
            mATvHideHelper = itemView.findViewById(R.id.atv_hide_helper);
            mAtvRecordLength = itemView.findViewById(R.id.atv_length);
            mAivPlayVoice = itemView.findViewById(R.id.aiv_play_voice);

            mAtvComment = itemView.findViewById(R.id.atv_comment);
            mAtvLike = itemView.findViewById(R.id.atv_like);
            mAivTop = itemView.findViewById(R.id.aiv_top);
            // The atv_like_like view is the type-1 (default) like button in onBindViewDataHolder.
            mAtvLikeDefault = itemView.findViewById(R.id.atv_like_like);
            mAtvLikeOk = itemView.findViewById(R.id.atv_like_ok);
            mAtvLikeHug = itemView.findViewById(R.id.atv_like_hug);

            mClComment = itemView.findViewById(R.id.cl_comment);
            mAtvAddress = itemView.findViewById(R.id.atv_address);
            mAtvTopic = itemView.findViewById(R.id.atv_topic);
            mClTag = itemView.findViewById(R.id.ll_tag);
            mLavHug = itemView.findViewById(R.id.lav_hug);
            mLavOk = itemView.findViewById(R.id.lav_ok);
            mLavNormal = itemView.findViewById(R.id.lav_normal);
            mAtvCommentCount = itemView.findViewById(R.id.atv_comment_count);
            mAtvTranspond = itemView.findViewById(R.id.atv_transpond);
        }
    }
}
