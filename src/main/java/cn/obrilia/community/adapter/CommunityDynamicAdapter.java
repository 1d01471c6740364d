/*
 * Binds a list of CommunityDynamicBean items into a RecyclerView. Each row inflates one layout
 * that holds four alternative cards, and recType picks which card is shown. onBindViewDataHolder
 * switches the card roots, fills the chosen card's views, then calls clickEvent to send taps to
 * the optional OnCommunityClickListener, usually with the row position. The setters for topic
 * mode, community type and the listener are only read while binding, so a change shows on the next
 * bind. The update methods edit mData in place and then notify, and header avatars get looping
 * scale and alpha animations tracked per view in a map.
 */
package cn.obrilia.community.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.adapter.VideoPlayAdapter;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.LikeManager;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.ExpandableTextView;
import cn.obrilia.comm.weight.OnCommunityClickListener;
import cn.obrilia.comm.weight.Toasts;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.community.R;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Extends VideoPlayAdapter, which supplies mData, mContext, isHaveHeadView, clickVoice,
 * detachedVideo and notifyBaseItemChanged, all used below without being declared here.
 */
public class CommunityDynamicAdapter extends VideoPlayAdapter<CommunityDynamicAdapter.ViewHolder> {

    /**
     * Starts at -1 until setCommunityType is called, and is only passed on to
     * CommunityUtils.setMediaContent during binding.
     */
    private int communityType = -1;
    /**
     * Passed to CommunityUtils.setTopicContent on each bind of a common card, so it affects how
     * the topic label is set up.
     */
    private boolean isTopic = false;
    /**
     * Fixed at construction; values 3 and 5 make the common card's time label use loadTimestamp
     * with the before_recommend text instead of createTime with the before text.
     */
    private final int mCommunityType;
    /**
     * May stay null; every click handler checks it before calling, so with no listener set, taps
     * only show the audit toast where that check comes first.
     */
    private OnCommunityClickListener onCommunityClickListener;
    /**
     * Keyed by the avatar view, so a recycled holder reuses its entry and playHeaderAnim can
     * cancel the set that view was already running.
     */
    private final Map<View, AnimatorSet> mHeaderAnimMap = new HashMap<>();

    /**
     * The type argument is stored apart from communityType, which defaults to -1 and only changes
     * through its setter.
     */
    public CommunityDynamicAdapter(Context context, List<CommunityDynamicBean> data, int type) {
        super(context, data);
        mCommunityType = type;
    }

    public void setTopic(boolean topic) {
        isTopic = topic;
    }

    public void setCommunityType(int communityType) {
        this.communityType = communityType;
    }

    public void setOnCommunityClickListener(OnCommunityClickListener onCommunityClickListener) {
        this.onCommunityClickListener = onCommunityClickListener;
    }

    @Override
    protected void onBindViewDataHolder(@NonNull ViewHolder viewHolder, int position) {
        // Rows are indexed straight into mData; any header offset is handled by the base class
        // before this position reaches here.
        final CommunityDynamicBean bean = mData.get(position);
        // Hides the divider on the first data row only, so the list has no separator above its
        // first item.
        if (position == 0) {
            viewHolder.mViewDivider.setVisibility(View.GONE);
        } else {
            viewHolder.mViewDivider.setVisibility(View.VISIBLE);
        }
        // Exactly one of the four roots is visible for each row: recType 3 shows mClWishRoot, 2
        // shows mClTopicRoot, 1 shows mClGroupChatRoot, and any other value, 0 included, shows the
        // common mClCommRoot.
        if (bean.recType == 3) {
            viewHolder.mClCommRoot.setVisibility(View.GONE);
            viewHolder.mClWishRoot.setVisibility(View.VISIBLE);
            viewHolder.mClTopicRoot.setVisibility(View.GONE);
            viewHolder.mClGroupChatRoot.setVisibility(View.GONE);
        } else if (bean.recType == 2) {
            viewHolder.mClCommRoot.setVisibility(View.GONE);
            viewHolder.mClWishRoot.setVisibility(View.GONE);
            viewHolder.mClTopicRoot.setVisibility(View.VISIBLE);
            viewHolder.mClGroupChatRoot.setVisibility(View.GONE);
        } else if (bean.recType == 1) {
            viewHolder.mClCommRoot.setVisibility(View.GONE);
            viewHolder.mClWishRoot.setVisibility(View.GONE);
            viewHolder.mClTopicRoot.setVisibility(View.GONE);
            viewHolder.mClGroupChatRoot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mClCommRoot.setVisibility(View.VISIBLE);
            viewHolder.mClWishRoot.setVisibility(View.GONE);
            viewHolder.mClTopicRoot.setVisibility(View.GONE);
            viewHolder.mClGroupChatRoot.setVisibility(View.GONE);
        }
        // The second chain fills only the visible card's views; the hidden cards keep whatever an
        // earlier bind of this recycled holder left in them.
        if (bean.recType == 3) {
            //心愿瓶
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(bean.recommendContentPoolVO.header), viewHolder.mCivHeaderWish);
            viewHolder.mKolNameWish.setText(bean.recommendContentPoolVO.nickname);
            UIUtils.setText(viewHolder.mAtvTimeWish, DateUtils.getCommunityRecommendTime(bean.loadTimestamp, DataUtils.getResString(R.string.before_recommend)));
            viewHolder.mAtvContentWish.setText(bean.recommendContentPoolVO.contentText);
            // Restarts the avatar pulse on each bind; playHeaderAnim cancels the set already
            // running on this view, so rebinding never stacks animations.
            playHeaderAnim(viewHolder.mCivHeaderWish);
            // contentType 1 picks the chat tag icon and 2 the voice icon; every other value falls
            // through to the video icon.
            if (bean.recommendContentPoolVO.contentType == 1) {
                viewHolder.mAivTypeWish.setImageResource(R.mipmap.icon_comm_tag_chat);
            } else if (bean.recommendContentPoolVO.contentType == 2) {
                viewHolder.mAivTypeWish.setImageResource(R.mipmap.icon_comm_tag_voice);
            } else {
                viewHolder.mAivTypeWish.setImageResource(R.mipmap.icon_comm_tag_video);
            }
        } else if (bean.recType == 2) {
            //话题
            GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(bean.recommendContentPoolVO.resource), viewHolder.mAivCoverTopic,
                    ConvertUtils.dp2px(6f));
            String topicName = bean.recommendContentPoolVO.contentText;
            // replace removes every '#', not just a leading one, so "#abc#" is shown as "abc".
            viewHolder.mAtvNameTopic.setText(topicName.replace("#", ""));
            // Builds one styled line from three string resources, with dark, accent and dark
            // colours in turn; SpanUtils applies a setter to the segment appended just before it,
            // so setFontSize(12, true) styles only the third piece.
            SpanUtils.with(viewHolder.mAtvPeopleCountTopic)
                    .append(StringUtils.getString(R.string.txt_rec_topic_0)).setForegroundColor(ColorUtils.getColor(R.color.colorFF46495C))
                    .append(StringUtils.getString(R.string.txt_rec_topic_1)).setForegroundColor(ColorUtils.getColor(R.color.colorFF70C9D4))
                    .append(StringUtils.getString(R.string.txt_rec_topic_2)).setForegroundColor(ColorUtils.getColor(R.color.colorFF46495C))
                    .setFontSize(12, true)
                    .create();
        } else if (bean.recType == 1) {
            //群聊
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(bean.recommendContentPoolVO.header), viewHolder.mCivHeaderGroupChat);
            viewHolder.mKolNameGroupChat.setText(bean.recommendContentPoolVO.nickname);
            UIUtils.setText(viewHolder.mAtvTimeGroupChat, DateUtils.getCommunityRecommendTime(bean.loadTimestamp, DataUtils.getResString(R.string.before_recommend)));
            viewHolder.mAtvSongNameGroupChat.setText(bean.recommendContentPoolVO.contentText);
            playHeaderAnim(viewHolder.mCivHeaderGroupChat);
            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(bean.recommendContentPoolVO.typeResource), viewHolder.mAivTypeGroupChat);
            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(bean.recommendContentPoolVO.groupChatTypeResource), viewHolder.mAivBgGroupChat);
            // The popularity value is formatted into the txt_rec_group_chat string resource as its
            // argument.
            viewHolder.mAtvDescGroupChat.setText(StringUtils.getString(R.string.txt_rec_group_chat, bean.recommendContentPoolVO.popularity));
        } else {
            // Common card: name, time, avatar, text, address, voice, counters, media and topic are
            // each filled by helpers, and several of them receive mClTag so they can show or hide
            // the tag row.
            viewHolder.mKolName.setTextAndKolDataAnon(bean);
            if (mCommunityType == 3 || mCommunityType == 5) {
                UIUtils.setText(viewHolder.mAtvTime, DateUtils.getCommunityRecommendTime(bean.loadTimestamp, DataUtils.getResString(R.string.before_recommend)));
            } else {
                UIUtils.setText(viewHolder.mAtvTime, DateUtils.getCommunityRecommendTime(bean.createTime, DataUtils.getResString(R.string.before)));
            }
            viewHolder.mCivHead.setCommunityData(bean);
            CommunityUtils.setContent(viewHolder.mEtvContent, bean);
            CommunityUtils.setCommunityAddress(viewHolder.mAtvAddress, bean, viewHolder.mClTag);
            // Receives this adapter and the position so the voice views can reflect the base
            // class's current playback state for this row.
            CommunityUtils.setVoice(viewHolder.mClMedia, viewHolder.mAtvLength, viewHolder.mAivPlayVoice, this, bean, position);
            //点赞
            CommunityUtils.setCommunityLikeTextTypeComment(viewHolder.mAtvLikeDefault, bean.like, viewHolder.mAtvLikeHug, bean.hugLike, viewHolder.mAtvCommentCount, bean.comment, viewHolder.mAtvTranspond, bean.forward, bean.likeType);
            //评论
            CommunityUtils.setCommunityCommentText(viewHolder.mAtvCommentCount, bean);
            CommunityUtils.setMediaContent(viewHolder.mClMedia, bean, onCommunityClickListener, this, position, communityType);
            CommunityUtils.setTopicContent(viewHolder.mAtvTopic, bean, isTopic, viewHolder.mClTag);
            CommunityUtils.setTagAddressVisible(bean, viewHolder.mClTag);
            // Decides which of More and Chat is visible: own post hides both, anonymous shows only
            // More, bestType 1 shows only Chat, otherwise isFollowLocal picks Chat for a followed
            // author and More for anyone else.
            if (CommunityUtils.isMe(bean)) {
                viewHolder.mAtvMore.setVisibility(View.GONE);
                viewHolder.mAtvChat.setVisibility(View.GONE);
            } else {
                if (bean.anon) {
                    viewHolder.mAtvMore.setVisibility(View.VISIBLE);
                    viewHolder.mAtvChat.setVisibility(View.GONE);
                } else {
                    if (bean.bestType == 1) {
                        viewHolder.mAtvMore.setVisibility(View.GONE);
                        viewHolder.mAtvChat.setVisibility(View.VISIBLE);
                        // For bestType 1 the server-side hasFollow flag decides; tag true means a
                        // tap follows, tag false means a tap opens private chat, which is how the
                        // mAtvChat click listener reads it.
                        if (bean.hasFollow) {
                            viewHolder.mAtvChat.setImageResource(R.mipmap.icon_private_chat_new);
                            viewHolder.mAtvChat.setTag(false);
                        } else {
                            viewHolder.mAtvChat.setImageResource(R.mipmap.icon_community_follow_new);
                            viewHolder.mAtvChat.setTag(true);
                        }
                    } else {
                        // Other posts rely on isFollowLocal, which updateFollow sets after a
                        // follow change, so Chat only appears once the author is followed here.
                        if (bean.isFollowLocal) {
                            viewHolder.mAtvMore.setVisibility(View.GONE);
                            viewHolder.mAtvChat.setVisibility(View.VISIBLE);
                            viewHolder.mAtvChat.setImageResource(R.mipmap.icon_private_chat_new);
                            viewHolder.mAtvChat.setTag(false);
                        } else {
                            viewHolder.mAtvMore.setVisibility(View.VISIBLE);
                            viewHolder.mAtvChat.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // The word over the chat button names what its image and tag do.
            ((android.widget.TextView) viewHolder.itemView.findViewById(R.id.atv_chat_word)).setText(
                    Boolean.TRUE.equals(viewHolder.mAtvChat.getTag()) ? R.string.follow : R.string.private_chats);
            // The pinned marker follows bean.top on every bind, so a recycled row never keeps an
            // earlier post's marker.
            viewHolder.mAivTop.setVisibility(bean.top ? View.VISIBLE : View.GONE);

            LogUtils.i("roleIds: " + bean.roleIds);
        }
        // Listeners are rebound on every bind for all four cards, whichever is visible, so each
        // closure captures this row's bean and position.
        clickEvent(viewHolder, position, bean);
    }

    /**
     * Maps bestType to a label: 1 shows the choiceness text and background, 2 the hot text and
     * background, any other value hides the label.
     */
    private void setTestType(ViewHolder viewHolder, int position, final CommunityDynamicBean bean) {
        switch (bean.bestType) {
            case 1:
                viewHolder.mAtvTestType.setVisibility(View.VISIBLE);
                UIUtils.setText(viewHolder.mAtvTestType, R.string.txt_test_type_choiceness);
                viewHolder.mAtvTestType.setBackgroundResource(R.drawable.shape_test_type_choiceness);
                break;
            case 2:
                viewHolder.mAtvTestType.setVisibility(View.VISIBLE);
                UIUtils.setText(viewHolder.mAtvTestType, R.string.txt_test_type_hot);
                viewHolder.mAtvTestType.setBackgroundResource(R.drawable.shape_test_type_hot);
                break;
            default:
                viewHolder.mAtvTestType.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Replaces every listener on the holder's views with new anonymous instances bound to the
     * given position and bean.
     */
    private void clickEvent(ViewHolder viewHolder, int position, final CommunityDynamicBean bean) {
        // The three like buttons share one pattern, differing only in the like type 1, 2 or 3
        // passed to the animation and the listener.
        viewHolder.mAtvLikeDefault.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // A post without an id only shows the content-under-audit toast, so no like is
                // recorded for it.
                if (DataUtils.isEmpty(bean.id)) {
                    Toasts.createToast().show(R.string.content_audit_ing);
                    return;
                }
                if (null != onCommunityClickListener) {
                    // The animation is skipped only when LikeManager already holds a like of this
                    // same type for the id; a first like, or switching from another type, plays it
                    // before the listener runs.
                    if (!(LikeManager.getInstance().isLike(0, bean.id) && LikeManager.getInstance().isSameTypeLike(0, bean.id, 1))) {
                        CommunityUtils.playLikeTypeAnim(1, viewHolder.mLavHug, viewHolder.mLavOk, viewHolder.mLavNormal);
                    }
                    // The listener is called with the type even when the animation was skipped, so
                    // it alone decides whether this counts as a like or an unlike.
                    onCommunityClickListener.onClickLikeType(v, position, 1);
                }
            }
        });

        viewHolder.mAtvLikeOk.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (DataUtils.isEmpty(bean.id)) {
                    Toasts.createToast().show(R.string.content_audit_ing);
                    return;
                }
                if (null != onCommunityClickListener) {
                    if (!(LikeManager.getInstance().isLike(0, bean.id) && LikeManager.getInstance().isSameTypeLike(0, bean.id, 2))) {
                        CommunityUtils.playLikeTypeAnim(2, viewHolder.mLavHug, viewHolder.mLavOk, viewHolder.mLavNormal);
                    }
                    onCommunityClickListener.onClickLikeType(v, position, 2);
                }
            }
        });

        viewHolder.mAtvLikeHug.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (DataUtils.isEmpty(bean.id)) {
                    Toasts.createToast().show(R.string.content_audit_ing);
                    return;
                }
                if (null != onCommunityClickListener) {
                    if (!(LikeManager.getInstance().isLike(0, bean.id) && LikeManager.getInstance().isSameTypeLike(0, bean.id, 3))) {
                        CommunityUtils.playLikeTypeAnim(3, viewHolder.mLavHug, viewHolder.mLavOk, viewHolder.mLavNormal);
                    }
                    onCommunityClickListener.onClickLikeType(v, position, 3);
                }
            }
        });

        viewHolder.mAtvLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the base class update its voice state for this position, then refreshes
                // every row so all play indicators are redrawn before the listener is told.
                clickVoice(position);
                notifyDataSetChanged();
                if (null != onCommunityClickListener) {
                    onCommunityClickListener.onClickVoice(v, position);
                }
            }
        });

        viewHolder.mAtvTranspond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is blocked with the same audit toast as liking while the post has no id.
                if (DataUtils.isEmpty(bean.id)) {
                    Toasts.createToast().show(R.string.content_audit_ing);
                    return;
                }
                if (null != onCommunityClickListener) {
                    onCommunityClickListener.onClickShare(v, position);
                }
            }
        });

        viewHolder.mAtvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCommunityClickListener) {
                    onCommunityClickListener.onClickMore(v, position);
                }
            }
        });

        viewHolder.mAtvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCommunityClickListener) {
                    // A missing tag is read as false, so a Chat button never tagged by a bind acts
                    // as private chat; tag true routes to follow instead.
                    boolean follow = null == v.getTag() ? false : (boolean) v.getTag();
                    if (follow) {
                        onCommunityClickListener.onClickFollow(v, position);
                    } else {
                        onCommunityClickListener.onClickPrivateChat(v, position);
                    }
                }
            }
        });

        viewHolder.mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCommunityClickListener) {
                    onCommunityClickListener.onClickHead(v, position);
                }
            }
        });

        viewHolder.mClComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment area checks for an id first, while the comment count view below
                // calls the same listener without that check.
                if (DataUtils.isEmpty(bean.id)) {
                    Toasts.createToast().show(R.string.content_audit_ing);
                    return;
                }
                if (null != onCommunityClickListener) {
                    onCommunityClickListener.onClickComment(v, position);
                }
            }
        });

        viewHolder.mAtvTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first topic in the list is used, both for the analytics map and as the
                // key_topic_id extra for the topic detail route; an empty or missing list does
                // nothing.
                if (DataUtils.isNotEmptyList(bean.topics)) {

                    Map<String, String> map = new HashMap<>();
                    map.put("type", bean.topics.get(0));
                    map.put("Entrance", "社区动态列表");
                    UMengHelp.onDefaultMapEvent("HuaTi_Click", map);

                    ARouterIntent.startActivity("/community/activity/topicdetail", "key_topic_id", bean.topics.get(0));
                }
            }
        });

        viewHolder.mAtvCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onCommunityClickListener) {
                    onCommunityClickListener.onClickComment(v, position);
                }
            }
        });

        viewHolder.mAtvJoinTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The join, chat and close buttons on recommendation cards all require
                // recommendContentPoolVO to be present before telling the listener.
                if (null != bean.recommendContentPoolVO) {
                    if (null != onCommunityClickListener) {
                        onCommunityClickListener.onClickJoinTopic(v, position);
                    }
                }
            }
        });

        viewHolder.mAtvJoinGroupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != bean.recommendContentPoolVO) {
                    if (null != onCommunityClickListener) {
                        onCommunityClickListener.onClickJoinGroupChat(v, position);
                    }
                }
            }
        });

        viewHolder.mAtvChatWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != bean.recommendContentPoolVO) {
                    if (null != onCommunityClickListener) {
                        onCommunityClickListener.onClickGoChat(v, position);
                    }
                }
            }
        });

        // The three close buttons, one per recommendation card, all call onClickCloseRec with the
        // same position and the same null checks.
        viewHolder.mAivCloseTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != bean.recommendContentPoolVO && null != onCommunityClickListener) {
                    onCommunityClickListener.onClickCloseRec(v, position);
                }
            }
        });

        viewHolder.mAivCloseWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != bean.recommendContentPoolVO && null != onCommunityClickListener) {
                    onCommunityClickListener.onClickCloseRec(v, position);
                }
            }
        });

        viewHolder.mAivCloseGroupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != bean.recommendContentPoolVO && null != onCommunityClickListener) {
                    onCommunityClickListener.onClickCloseRec(v, position);
                }
            }
        });

    }

    @Override
    public void onRecyclerViewAttached(@NonNull RecyclerView.ViewHolder holder) {
        super.onRecyclerViewAttached(holder);
        // Only logs the holder's adapter position; the attach work itself is in the base class.
        cn.obrilia.comm.utils.LogUtils.w("CommunityDynamicAdapter--", "onRecyclerViewAttached---" + holder.getAdapterPosition());
    }

    @Override
    public void onRecyclerViewDetached(@NonNull RecyclerView.ViewHolder holder) {
        super.onRecyclerViewDetached(holder);

        // Skips holders of any other type, such as a header, so only data rows have their video
        // and like animations released.
        if (holder instanceof ViewHolder) {
            final int holderPosition = holder.getAdapterPosition();
            // Converts the adapter position to an mData index: with a header, adapter position 4
            // becomes data index 3, and without one it stays 4.
            final int position = isHaveHeadView ? holderPosition - 1 : holderPosition;
            detachedVideo(position);
            // Stops the like animations on a row leaving the screen so they don't keep running on
            // a view that will be recycled.
            CommunityUtils.cancelLikeAnim(holder);
        }
        cn.obrilia.comm.utils.LogUtils.w("CommunityDynamicAdapter--", "onRecyclerViewDetached---" + holder.getAdapterPosition());
    }

    /**
     * The isCancel flag is not read; the method only checks that the bean is non-null and still in
     * mData, found by indexOf, then redraws every row.
     */
    public void clickLike(boolean isCancel, final CommunityDynamicBean bean) {
        if (DataUtils.isNull(bean)) {
            return;
        }
        final int index = mData.indexOf(bean);
        if (index >= 0) {
            notifyDataSetChanged();
        }

    }

    /**
     * 关注状态更新
     *
     * @param follow 是否已关注
     */
    public void updateFollow(final String uid, boolean follow) {
        // An empty uid or an empty list returns at once; otherwise every post by that author is
        // updated, not just the first match.
        if (DataUtils.isEmpty(uid)) {
            return;
        }
        if (DataUtils.isEmptyList(mData)) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            CommunityDynamicBean bean = mData.get(i);
            if (bean.uid != null) {
                // Both sides are compared as strings from getCheckString, so the uid must match
                // exactly.
                String postUid = DataUtils.getCheckString(bean.uid);
                if (postUid.equals(uid)) {
                    // isFollowLocal is always set, while hasFollow changes only for bestType 1
                    // posts, matching the two flags the bind step reads to choose the Chat button.
                    bean.isFollowLocal = follow;
                    if (bean.bestType == 1) {
                        bean.hasFollow = follow;
                    }
                    // Each matching row is notified on its own, so an author with several posts
                    // triggers several item updates.
                    notifyBaseItemChanged(i);
                }
            }
        }
    }

    /**
     * 更新黑名单状态，移除该用户的动态
     *
     * @param isBlacklist 是否已拉黑
     * @param uid    拉黑的用户
     */
    public void updateBlacklist(boolean isBlacklist, String uid) {
        // Only isBlacklist true does anything; false leaves the list and the view unchanged.
        if (isBlacklist) {
            // Removing through the iterator lets matching items be dropped while looping without
            // the list's concurrent-modification check failing.
            Iterator<CommunityDynamicBean> iterator = mData.iterator();
            while (iterator.hasNext()) {
                final CommunityDynamicBean next = iterator.next();
                final String postUid = DataUtils.getCheckString(next.uid);
                if (postUid.equals(DataUtils.getCheckString(uid))) {
                    iterator.remove();
                }
            }
            // One full refresh after all removals, because every later position shifts when items
            // are taken out.
            notifyDataSetChanged();
        }
    }

    /**
     * Looks rows up by lid rather than by list position and swaps in the given bean; a bean with
     * an empty lid is ignored.
     */
    public void updateLocationDynamic(CommunityDynamicBean dynamicBean) {
        if (DataUtils.isEmpty(dynamicBean.lid)) {
            return;
        }

        // Caching the size is sound here because set replaces an item without changing the list
        // length.
        final int size = mData.size();
        for (int i = 0; i < size; i++) {
            final String postLid = DataUtils.getCheckString(mData.get(i).lid);
            final String lid = DataUtils.getCheckString(dynamicBean.lid);
            if (postLid.equals(lid)) {
                // Every row whose lid matches is replaced with the same bean instance and notified
                // separately.
                mData.set(i, dynamicBean);
                notifyBaseItemChanged(i);
            }
        }
    }

    /**
     * One holder type serves all four cards; it finds every view once, including those of hidden
     * cards, so any recType can be bound into any recycled holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private HeaderViewLayout mCivHead;
        private AppCompatTextView mAtvTime;
        private AppCompatTextView mAtvMore;
        private ExpandableTextView mEtvContent;
        private ConstraintLayout mClMedia;
        private AppCompatTextView mAtvAddress;
        private AppCompatTextView mAtvTranspond;
        private AppCompatTextView mAtvComment;
        private AppCompatTextView mAtvCommentCount;
        private AppCompatImageView mAtvChat;
        private AppCompatTextView mAtvLength;
        private AppCompatImageView mAivPlayVoice;
        private AppCompatTextView mAtvTopic;
        private LottieAnimationView mLavLike;
        private AppCompatImageView mAivTop;
        private AppCompatImageView mAivKol;
        /**
         * The three like-type buttons; each calls playLikeTypeAnim on the three animation views
         * below with its own type number.
         */
        private AppCompatTextView mAtvLikeDefault, mAtvLikeOk, mAtvLikeHug;
        private LottieAnimationView mLavHug, mLavOk, mLavNormal;
        private ConstraintLayout mClComment;
        private KolTextLayout mKolName;
        private AppCompatTextView mAtvTestType;
        private AppCompatTextView mKolNameGroupChat;
        private ConstraintLayout mClTag;

        //推荐
        private ConstraintLayout mClCommRoot;
        //-许愿瓶
        private ConstraintLayout mClWishRoot;
        //-话题
        private ConstraintLayout mClTopicRoot;
        //-群聊
        private ConstraintLayout mClGroupChatRoot;

        //许愿bottle
        private CircleImageView mCivHeaderWish;
        /**
         * Views of the recommendation card whose root is mClWishRoot, filled when recType is 3.
         */
        private AppCompatImageView mAivTypeWish;
        private AppCompatTextView mKolNameWish;
        private AppCompatTextView mAtvTimeWish;
        private AppCompatImageView mAivCloseWish;
        private AppCompatImageView mAivBgWish;
        private AppCompatTextView mAtvChatWish;
        private AppCompatTextView mAtvContentWish;
        //话题
        private AppCompatImageView mAivCoverTopic;
        /**
         * Views of the card whose root is mClTopicRoot, filled when recType is 2.
         */
        private AppCompatImageView mAivCloseTopic;
        private AppCompatTextView mAtvNameTopic;
        private AppCompatTextView mAtvPeopleCountTopic;
        private AppCompatTextView mAtvJoinTopic;
        //群聊
        private CircleImageView mCivHeaderGroupChat;
        /**
         * Views of the card whose root is mClGroupChatRoot, filled when recType is 1.
         */
        private AppCompatImageView mAivTypeGroupChat;
        private AppCompatImageView mAivCloseGroupChat;
        private AppCompatImageView mAivBgGroupChat;
        private AppCompatTextView mAtvTimeGroupChat;
        private AppCompatTextView mAtvSongNameGroupChat;
        private AppCompatTextView mAtvDescGroupChat;
        private AppCompatTextView mAtvJoinGroupChat;
        /**
         * Hidden for position 0 and shown for every later row.
         */
        private View mViewDivider;


        public ViewHolder(View view) {
            super(view);
            initView(view);
        }

        /**
         * Looks up every child once per holder, so binding never searches the view tree again,
         * except for the chat word label.
         */
        private void initView(View view) {
            view.getLayoutParams();
            view.requestLayout();

            mCivHead = view.findViewById(R.id.civ_head);
            mAtvMore = view.findViewById(R.id.atv_more);
            mAtvTime = view.findViewById(R.id.atv_time);
            mEtvContent = view.findViewById(R.id.etv_content);
            mClMedia = view.findViewById(R.id.cl_media);
            mAtvAddress = view.findViewById(R.id.atv_address);
            mAtvTranspond = view.findViewById(R.id.atv_transpond);
            mAtvComment = view.findViewById(R.id.atv_comment);
            mAtvLength = view.findViewById(R.id.atv_length);
            mAtvChat = view.findViewById(R.id.atv_chat);
            mAivPlayVoice = view.findViewById(R.id.aiv_play_voice);
            mAtvTopic = view.findViewById(R.id.atv_topic);
            mAivTop = view.findViewById(R.id.aiv_top);
            mLavLike = view.findViewById(R.id.lav_like);
            mAivKol = view.findViewById(R.id.aiv_kol);
            mClTag = view.findViewById(R.id.ll_tag);
            mAtvLikeDefault = view.findViewById(R.id.atv_like_like);
            mAtvLikeOk = view.findViewById(R.id.atv_like_ok);
            mAtvLikeHug = view.findViewById(R.id.atv_like_hug);
            mClComment = view.findViewById(R.id.cl_comment);
            mLavHug = view.findViewById(R.id.lav_hug);
            mLavOk = view.findViewById(R.id.lav_ok);
            mLavNormal = view.findViewById(R.id.lav_normal);
            mKolName = view.findViewById(R.id.ktl_name);
            mAtvCommentCount = view.findViewById(R.id.atv_comment_count);
            mAtvTestType = view.findViewById(R.id.atv_test_type);

            //推荐
            mClCommRoot = view.findViewById(R.id.cl_comm_root);
            // The card roots come from included layouts, found by their include ids inside the
            // item view.
            mClWishRoot = view.findViewById(R.id.include_wish);
            mClTopicRoot = view.findViewById(R.id.include_topic);
            mClGroupChatRoot = view.findViewById(R.id.include_group_chat);

            //许愿瓶
            mCivHeaderWish = view.findViewById(R.id.civ_head_wish);
            mAivTypeWish = view.findViewById(R.id.aiv_type_wish);
            mKolNameWish = view.findViewById(R.id.ktl_name_wish);
            mAtvTimeWish = view.findViewById(R.id.atv_time_wish);
            mAivCloseWish = view.findViewById(R.id.aiv_close_wish);
            mAivBgWish = view.findViewById(R.id.aiv_bg_wish);
            mAtvChatWish = view.findViewById(R.id.atv_chat_wish);
            mAtvContentWish = view.findViewById(R.id.atv_content_wish);
            //话题
            mAivCoverTopic = view.findViewById(R.id.aiv_topic_cover);
            mAivCloseTopic = view.findViewById(R.id.aiv_close_topic);
            mAtvNameTopic = view.findViewById(R.id.atv_topic_name);
            mAtvPeopleCountTopic = view.findViewById(R.id.atv_people_count);
            mAtvJoinTopic = view.findViewById(R.id.atv_join_topic);
            //群聊
            mCivHeaderGroupChat = view.findViewById(R.id.civ_head_group_chat);
            mAivTypeGroupChat = view.findViewById(R.id.aiv_type_group_chat);
            mKolNameGroupChat = view.findViewById(R.id.ktl_name_group_chat);
            mAtvTimeGroupChat = view.findViewById(R.id.atv_time_group_chat);
            mAivCloseGroupChat = view.findViewById(R.id.aiv_close_group_chat);
            mAivBgGroupChat = view.findViewById(R.id.aiv_bg_group_chat);
            mAtvSongNameGroupChat = view.findViewById(R.id.atv_song_name_group_chat);
            mAtvDescGroupChat = view.findViewById(R.id.atv_desc);
            mAtvJoinGroupChat = view.findViewById(R.id.atv_join_group_chat);
            mViewDivider = view.findViewById(R.id.view_divider);
        }
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used, so every row inflates the same combined layout, attached later by
        // the RecyclerView, not here.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_community_content_view_new, parent, false));
    }


    /**
     * Each header view gets its own AnimatorSet, and a new call cancels the one that view already
     * had. The 2000 ms duration and the interpolator set on it apply to every child animator.
     */
    private void playHeaderAnim(View view) {
        // Cancelling stops the previous set's infinitely repeating children, which would otherwise
        // keep running next to the new set on this view.
        AnimatorSet oldSet = mHeaderAnimMap.get(view);
        if (oldSet != null) {
            oldSet.cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        animatorSet.setDuration(2000);
        // The new set replaces the old one in the map, so each view is linked to at most one set
        // at a time.
        mHeaderAnimMap.put(view, animatorSet);
        // Scale goes 0.95, 1, 1.05, 1, 0.95 and so ends where it starts, so each infinite repeat
        // begins with no jump.
        ObjectAnimator objectX = ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1f, 1.05f, 1f, 0.95f);
        objectX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator objectY = ObjectAnimator.ofFloat(view, "scaleY", 0.95f, 1f, 1.05f, 1f, 0.95f);
        objectY.setRepeatCount(ValueAnimator.INFINITE);
        // Alpha rises from 0.8 to full and back to 0.8, again ending at its start value so the
        // loop runs without a visible step.
        ObjectAnimator objectA = ObjectAnimator.ofFloat(view, "alpha", 0.8f, 0.9f, 1f, 1f, 0.9f, 0.8f);
        objectA.setRepeatCount(ValueAnimator.INFINITE);
        // Repeat counts sit on each child, not on the set, so all three keep looping together
        // after the single start call.
        animatorSet.playTogether(objectX, objectY, objectA);
        animatorSet.start();
    }
}
