/*
 * Lists a user's community posts on top of VoicePlayAdapter, which supplies mContext, mData and
 * the voice-playback state that clickVoice drives. Each bind fills the row through
 * UserDetailsCommunityUtils and CommunityUtils helpers, then wires its controls. Taps on the
 * voice-length label start playback locally. Every other tap goes, with the row position, to an
 * optional OnCommunityClickListener. Like state is changed from outside through updateLikeDynamic,
 * which edits the bean and redraws the list.
 */
package cn.obrilia.comm.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.adapter.VoicePlayAdapter;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.WindowsHelper;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UserDetailsCommunityUtils;
import cn.obrilia.comm.weight.ExpandableTextView;
import cn.obrilia.comm.weight.OnCommunityClickListener;
import cn.obrilia.comm.weight.Toasts;

import java.util.List;

public class UserDetailsAdapter extends VoicePlayAdapter<UserDetailsAdapter.ViewHolder, CommunityDynamicBean> {


    /**
     * Passed to CommunityUtils.setTopicContent on every bind, so a change only reaches rows when
     * they are bound again.
     */
    private boolean isTopic = false;
    private OnCommunityClickListener onCommunityClickListener;

    public UserDetailsAdapter(Context context, List<CommunityDynamicBean> bean) {
        // The base class stores the list and exposes it as mData, which binding and
        // updateLikeDynamic read.
        super(context, bean);
    }

    public void setTopic(boolean topic) {
        isTopic = topic;
    }

    public void setOnCommunityClickListener(OnCommunityClickListener onCommunityClickListener) {
        this.onCommunityClickListener = onCommunityClickListener;
    }

    @Override
    protected UserDetailsAdapter.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_details_view, parent, false));
    }

    @Override
    protected void onBindViewDataHolder(UserDetailsAdapter.ViewHolder holder, int position) {
        CommunityDynamicBean bean = mData.get(position);
        // Every view is refilled from the bean on each bind because holders are recycled between
        // posts.
        UserDetailsCommunityUtils.setYearText(holder.mAtvYear, bean);
        UserDetailsCommunityUtils.setHour(holder.mAtvHour, bean);
        UserDetailsCommunityUtils.setMediaData(holder.mClMedia, bean, onCommunityClickListener);
        CommunityUtils.setCommunityLikeText(holder.mAtvLike, bean.hasLike, bean.like);
        CommunityUtils.setCommunityCommentText(holder.mAtvComment, bean);
        CommunityUtils.setContent(holder.mEtvContent, bean);
        CommunityUtils.setCommunityVoiceView(holder.mAtvRecordLength, holder.mAivPlayVoice, bean);
        CommunityUtils.setCommunityAddress(holder.mAtvAddress, bean, holder.mClTag);
        CommunityUtils.setTopicContent(holder.mAtvTopic, bean, isTopic, holder.mClTag);
        CommunityUtils.setTagAddressVisible(bean, holder.mClTag);
        // Receives this adapter and the position, which ties the row's voice views to the playback
        // state kept in VoicePlayAdapter.
        CommunityUtils.setVoice(holder.mClMedia, holder.mAtvRecordLength, holder.mAivPlayVoice, this, bean, position);
        // Listeners are attached again on every bind so the position they capture matches the post
        // now shown.
        clickEvent(holder, position);
        CommunityUtils.setCommunityLikeTextTypeComment(holder.mAtvLikeDefault, bean.like, holder.mAtvLikeHug, bean.hugLike,
                holder.mAtvCommentCount, bean.comment, holder.mAtvTranspond, bean.forward, bean.likeType);
        holder.mAivTop.setVisibility(bean.top ? View.VISIBLE : View.GONE);
        // The last post gets 40dp of bottom padding. Other rows are set back to zero because a
        // recycled holder may have been the last row before.
        if (position == mData.size() - 1) {
            holder.itemView.setPadding(0, 0, 0, ScreenUtils.dp2px(mContext, 40.0F));
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
    }

    private void clickEvent(ViewHolder holder, int position) {
        holder.mAivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCommunityClickListener != null) {
                    onCommunityClickListener.onClickMore(view, position);
                }
            }
        });

        holder.mAtvRecordLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While WindowsHelper reports a call, playback is refused with a toast and nothing
                // else changes.
                if (WindowsHelper.isCalling()) {
                    Toasts.createToast().show(R.string.you_into_the_room);
                    return;
                }
                // clickVoice comes from VoicePlayAdapter. The full redraw that follows lets every
                // row update its play state, not just this one.
                clickVoice(position);
                notifyDataSetChanged();
            }
        });
        holder.mClMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCommunityClickListener != null) {
                    onCommunityClickListener.onClickMediaParent(view, position);
                }
            }
        });
        // The like buttons use DelayClickView. The third argument passes the like type: 1 for the
        // default button, 2 for the ok button and 3 for the hug button.
        holder.mAtvLikeDefault.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                if (onCommunityClickListener != null) {
                    onCommunityClickListener.onClickLikeType(view, position, 1);
                }
            }
        });
        holder.mAtvLikeOk.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                if (onCommunityClickListener != null) {
                    onCommunityClickListener.onClickLikeType(view, position, 2);
                }
            }
        });
        holder.mAtvLikeHug.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                if (onCommunityClickListener != null) {
                    onCommunityClickListener.onClickLikeType(view, position, 3);
                }
            }
        });
        holder.mClComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCommunityClickListener != null) {
                    onCommunityClickListener.onClickComment(view, position);
                }
            }
        });
        holder.mAtvTranspond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCommunityClickListener != null) {
                    onCommunityClickListener.onClickShare(view, position);
                }
            }
        });
    }

    /**
     * 更新点赞的动态
     */
    public void updateLikeDynamic(boolean hasLike, CommunityDynamicBean bean) {
        // Membership is tested with contains, which uses equals, but the flag is written on the
        // argument. The change therefore shows only if the caller passes the same instance that
        // the list holds.
        if (mData.contains(bean)) {
            bean.hasLike = hasLike;
            notifyDataSetChanged();
        }
    }


    @Override
    public long getItemId(int position) {
        // The position serves as the item id, so a post's id shifts when rows before it are added
        // or removed.
        return position;
    }

    //初始化ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView mAtvYear;
        private final AppCompatTextView mAtvHour;
        private final AppCompatImageView mAivMore;
        private final ConstraintLayout mClMedia;
        private final ExpandableTextView mEtvContent;
        private final AppCompatTextView mAtvComment;
        private final AppCompatTextView mAtvLike;
        private final AppCompatTextView mAtvRecordLength;
        private final AppCompatImageView mAivPlayVoice;
        private final AppCompatTextView mAtvAddress;
        private final AppCompatTextView mAtvTopic;
        private final AppCompatImageView mAivTop;

        private ConstraintLayout mClTag;
        private AppCompatTextView mAtvLikeDefault;
        private AppCompatTextView mAtvLikeOk;
        private AppCompatTextView mAtvLikeHug;
        private ConstraintLayout mClComment;
        private AppCompatTextView mAtvTranspond;
        private AppCompatTextView mAtvCommentCount;

        public ViewHolder(View itemView) {
            super(itemView);
            mAtvYear = itemView.findViewById(R.id.atv_year);
            mAtvHour = itemView.findViewById(R.id.atv_hour);
            mAivMore = itemView.findViewById(R.id.aiv_more);
            mClMedia = itemView.findViewById(R.id.cl_media);
            mEtvContent = itemView.findViewById(R.id.etv_content);
            mAtvComment = itemView.findViewById(R.id.atv_comment);
            mAtvLike = itemView.findViewById(R.id.atv_like);
            mAtvRecordLength = itemView.findViewById(R.id.atv_length);
            mAivPlayVoice = itemView.findViewById(R.id.aiv_play_voice);
            mAtvAddress = itemView.findViewById(R.id.atv_address);
            mAtvTopic = itemView.findViewById(R.id.atv_topic);
            mClTag = itemView.findViewById(R.id.ll_tag);
            mAtvLikeDefault = itemView.findViewById(R.id.atv_like_like);
            mAtvLikeOk = itemView.findViewById(R.id.atv_like_ok);
            mAtvLikeHug = itemView.findViewById(R.id.atv_like_hug);
            mClComment = itemView.findViewById(R.id.cl_comment);
            mAivTop = itemView.findViewById(R.id.aiv_top);
            mAtvTranspond = itemView.findViewById(R.id.atv_transpond);
            mAtvCommentCount = itemView.findViewById(R.id.atv_comment_count);
        }
    }
}
