/*
 * Binds one user's dated posts (the Dynamic entries of a single HomeUserCardBean) into rows, each
 * with a date, optional text and a media area. The media area is rebuilt on every bind according
 * to the post's resource type: nothing, one to six images, a voice clip, or a video thumbnail.
 * Voice playback uses one lazily created ExoPlayerHelper and a position-keyed map of playing
 * flags. A tap toggles a row's flag, starts or stops the player, and rebinds every row so each
 * voice icon animates to match its flag. Playback ending or failing, onPause, and a playing row
 * leaving the window all stop the audio, and onDestroy releases the player.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.ExoPlayerHelper;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.ExpandableTextView;
import cn.obrilia.matching.R;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class HomeUserCardAdapter extends BaseRecyclerAdapter<HomeUserCardAdapter.ViewHolder, HomeUserCardBean.Dynamic> {
    /**
     * Keyed by adapter position; true marks the row whose clip is playing. An entry is added the
     * first time a voice row is bound and is never removed. Keys therefore follow positions, not
     * posts, and after the list changes a key can refer to a different item.
     */
    private final ArrayMap<Integer, Boolean> mVoiceMap = new ArrayMap<>();
    /**
     * Built on the first voice-row bind by initExoPlayerHelper and shared by all rows. It stays
     * null until then, which is why every stop path checks it.
     */
    private ExoPlayerHelper mExoPlayerHelper;
    /**
     * The same card object goes to onClickItem whichever row is tapped.
     */
    private final HomeUserCardBean mCardBean;
    private OnClickCardListener onClickCardListener;

    public HomeUserCardAdapter(List<HomeUserCardBean.Dynamic> totalList, Context context, HomeUserCardBean mCardBean) {
        super(context, totalList);
        this.mCardBean = mCardBean;
    }

    public void setOnClickCardListener(OnClickCardListener onClickCardListener) {
        this.onClickCardListener = onClickCardListener;
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        HomeUserCardBean.Dynamic bean = mData.get(position);
        UIUtils.setText(holder.mAtvMonth, DataUtils.getResString(R.string.month_s, DateUtils.getMonth(bean.createTime)));
        UIUtils.setText(holder.mAtvDay, DateUtils.getDay(bean.createTime) + "");
        // Only the first row hides the separator. Setting VISIBLE on every other row undoes a GONE
        // left on a recycled holder.
        if (position == 0) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }
        if (holder.mEtvContent != null) {
            if (bean != null) {
                if (!DataUtils.isEmpty(bean.text)) {
                    holder.mEtvContent.setVisibility(View.VISIBLE);
                    holder.mEtvContent.setText(bean.text);
                } else {
                    holder.mEtvContent.setVisibility(View.GONE);
                }
                // Recycled holders still hold the media views added for their previous item.
                // Clearing first stops media from stacking up across binds.
                holder.mClMedia.removeAllViews();
                // rtype picks the media layout: 0 for none, 2 for images, 1 for voice and 3 for
                // video. Any other value adds nothing and leaves the area's visibility as the
                // recycled holder had it.
                switch (bean.rtype) {
                    case 0:
                        holder.mClMedia.setVisibility(View.GONE);
                        break;
                    case 2://图片
                        holder.mClMedia.setVisibility(View.VISIBLE);
                        int listSize = DataUtils.getListSize(bean.resources);
                        // One image uses the sized single-media layout, two use a two-slot layout,
                        // and three or more use a six-slot grid. With zero resources nothing is
                        // added, but the area stays visible.
                        if (listSize == 1) {
                            loadSingMediaView(holder.mClMedia, bean);
                        } else if (listSize == 2) {
                            View mMediaTwoView = LayoutInflater.from(mContext).inflate(R.layout.item_community_media_2_view, holder.mClMedia, false);
                            holder.mClMedia.addView(mMediaTwoView);
                            AppCompatImageView mAivImage1 = mMediaTwoView.findViewById(R.id.aiv_1);
                            loadImage(mAivImage1, bean.resources.get(0));
                            AppCompatImageView mAivImage2 = mMediaTwoView.findViewById(R.id.aiv_2);
                            loadImage(mAivImage2, bean.resources.get(1));
                            clickMedia(mAivImage1, bean, 0);
                            clickMedia(mAivImage2, bean, 1);
                        } else if (listSize > 2) {
                            View mMediaThreeView = LayoutInflater.from(mContext).inflate(R.layout.item_community_media_6_view, holder.mClMedia, false);
                            holder.mClMedia.addView(mMediaThreeView);
                            AppCompatImageView mAivImage1 = mMediaThreeView.findViewById(R.id.aiv_1);
                            AppCompatImageView mAivImage2 = mMediaThreeView.findViewById(R.id.riv_2);
                            AppCompatImageView mAivImage3 = mMediaThreeView.findViewById(R.id.riv_3);
                            AppCompatImageView mAivImage4 = mMediaThreeView.findViewById(R.id.riv_4);
                            AppCompatImageView mAivImage5 = mMediaThreeView.findViewById(R.id.riv_5);
                            AppCompatImageView mAivImage6 = mMediaThreeView.findViewById(R.id.riv_6);
                            loadImage(mAivImage1, bean.resources.get(0));
                            loadImage(mAivImage2, bean.resources.get(1));
                            loadImage(mAivImage3, bean.resources.get(2));
                            // Unused slots are INVISIBLE rather than GONE, so the grid keeps its
                            // shape. For example, 4 resources show slots 1–4 and hide 5 and 6. The
                            // last branch covers six or more resources and shows only the first
                            // six.
                            if (listSize == 3) {
                                mAivImage1.setVisibility(View.VISIBLE);
                                mAivImage2.setVisibility(View.VISIBLE);
                                mAivImage3.setVisibility(View.VISIBLE);
                                mAivImage4.setVisibility(View.INVISIBLE);
                                mAivImage5.setVisibility(View.INVISIBLE);
                                mAivImage6.setVisibility(View.INVISIBLE);
                            } else if (listSize == 4) {
                                mAivImage1.setVisibility(View.VISIBLE);
                                mAivImage2.setVisibility(View.VISIBLE);
                                mAivImage3.setVisibility(View.VISIBLE);
                                mAivImage4.setVisibility(View.VISIBLE);
                                mAivImage5.setVisibility(View.INVISIBLE);
                                mAivImage6.setVisibility(View.INVISIBLE);
                                loadImage(mAivImage4, bean.resources.get(3));
                            } else if (listSize == 5) {
                                mAivImage1.setVisibility(View.VISIBLE);
                                mAivImage2.setVisibility(View.VISIBLE);
                                mAivImage3.setVisibility(View.VISIBLE);
                                mAivImage4.setVisibility(View.VISIBLE);
                                mAivImage5.setVisibility(View.VISIBLE);
                                mAivImage6.setVisibility(View.INVISIBLE);
                                loadImage(mAivImage4, bean.resources.get(3));
                                loadImage(mAivImage5, bean.resources.get(4));
                            } else {
                                mAivImage1.setVisibility(View.VISIBLE);
                                mAivImage2.setVisibility(View.VISIBLE);
                                mAivImage3.setVisibility(View.VISIBLE);
                                mAivImage4.setVisibility(View.VISIBLE);
                                mAivImage5.setVisibility(View.VISIBLE);
                                mAivImage6.setVisibility(View.VISIBLE);
                                loadImage(mAivImage4, bean.resources.get(3));
                                loadImage(mAivImage5, bean.resources.get(4));
                                loadImage(mAivImage6, bean.resources.get(5));
                            }
                            // Each slot reports its own index, which is the index into
                            // bean.resources passed on to onClickMedia.
                            clickMedia(mAivImage1, bean, 0);
                            clickMedia(mAivImage2, bean, 1);
                            clickMedia(mAivImage3, bean, 2);
                            clickMedia(mAivImage4, bean, 3);
                            clickMedia(mAivImage5, bean, 4);
                            clickMedia(mAivImage6, bean, 5);
                        }
                        break;
                    case 1://语音
                        holder.mClMedia.setVisibility(View.VISIBLE);
                        View mMediaVoiceView = LayoutInflater.from(mContext).inflate(R.layout.include_community_vioce_view, holder.mClMedia, false);
                        AppCompatTextView mAtvLength = mMediaVoiceView.findViewById(R.id.atv_length);
                        // The duration label's margins from the inflated layout are zeroed for
                        // this list.
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mAtvLength.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        mAtvLength.setLayoutParams(layoutParams);
                        AppCompatImageView mAivVoice = mMediaVoiceView.findViewById(R.id.aiv_play_voice);
                        UIUtils.setImageRes(mAivVoice, R.mipmap.icon_play_voice_2);
                        UIUtils.setText(mAtvLength, DataUtils.getResString(R.string.seconds_s, bean.duration + ""));
                        holder.mClMedia.addView(mMediaVoiceView);
                        //播放语音
                        if (!mVoiceMap.containsKey(position)) {
                            mVoiceMap.put(position, false);
                        }
                        CommunityUtils.updateVoiceAnimation(mAivVoice, mVoiceMap.get(position));
                        // The player is only built once some row actually holds a voice clip.
                        initExoPlayerHelper();
                        // Only the duration label toggles playback. The handler uses the position
                        // captured at this bind.
                        mAtvLength.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickVoice(holder, position, mAivVoice);
                            }
                        });
                        break;
                    case 3://视频
                        holder.mClMedia.setVisibility(View.VISIBLE);
                        loadSingMediaView(holder.mClMedia, bean);
                        break;
                }
                // A tap anywhere on the row reports the position together with the shared card
                // bean.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCardListener != null) {
                            onClickCardListener.onClickItem(v, position, mCardBean);
                        }
                    }
                });
            }
        }
    }

    /**
     * Flips this row's flag. When starting, it first clears every other flag, so at most one row
     * shows as playing, and then prepares the first resource's URL; the player is set to autoplay.
     * When stopping, it stops the player. The full rebind updates every icon. Example: row 1 is
     * playing and row 3 is tapped, so row 1 becomes false, row 3 becomes true and row 3's clip
     * starts; tapping row 3 again stops it. Exceptions are caught and printed.
     */
    private void clickVoice(ViewHolder holder, int position, AppCompatImageView mAivVoice) {
        try {
            boolean isPlay = !mVoiceMap.get(position);
            if (isPlay) {
                clearVoiceFlags();
            }
            mVoiceMap.put(position, isPlay);
            List<String> resources = mData.get(position).resources;
            if (isPlay) {
                mExoPlayerHelper.prepare(QiuNiuManger.getUrlPath(resources.get(0)));
            } else {
                mExoPlayerHelper.onStop();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With autoplay on and repeat off, a clip plays once after prepare and then reaches
     * STATE_ENDED, which the listener below handles.
     */
    private void initExoPlayerHelper() {
        if (mExoPlayerHelper == null) {
            mExoPlayerHelper = ExoPlayerHelper.create()
                    .setAutoPlay(true)
                    .setRequestAudioFocus(true)
                    .setRepeatMode(Player.REPEAT_MODE_OFF);
            // One listener for the player's lifetime. On end or error it clears the flags so the
            // icon returns to idle.
            mExoPlayerHelper.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    if (playbackState == Player.STATE_ENDED) {
                        clearVoiceFlags();
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    clearVoiceFlags();
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Sets every existing key to false without removing any, so each position keeps its entry.
     */
    private void clearVoiceFlags() {
        for (int i = 0; i < mVoiceMap.size(); i++) {
            mVoiceMap.put(mVoiceMap.keyAt(i), false);
        }
    }

    @Override
    public void onBaseViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onBaseViewDetachedFromWindow(holder);
        if (holder instanceof ViewHolder) {
            try {
                int adapterPosition = ((ViewHolder) holder).getAdapterPosition();
                if (mVoiceMap.get(adapterPosition)) {
                    onStop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops audio only; unlike onPause it leaves the flags and the bound views unchanged.
     */
    private void onStop() {
        if (mExoPlayerHelper != null) {
            mExoPlayerHelper.onStop();
        }
    }

    /**
     * Stops audio and also resets all flags and rebinds, so no row keeps showing the playing
     * animation.
     */
    public void onPause() {
        if (mExoPlayerHelper != null) {
            mExoPlayerHelper.onStop();
        }
        clearVoiceFlags();
        notifyDataSetChanged();
    }

    /**
     * Releases the player once the card is gone for good.
     */
    public void onDestroy() {
        if (mExoPlayerHelper != null) {
            mExoPlayerHelper.onDestroy();
        }
    }

    /**
     * Captures the post and slot index, so the listener gets the whole resource list, the tapped
     * index, and the post's uid, id and anon values.
     */
    private void clickMedia(View itemView, HomeUserCardBean.Dynamic bean, int mediaPosition) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCardListener != null) {
                    onClickCardListener.onClickMedia(v, bean.resources, mediaPosition, bean.uid, bean.id, bean.anon);
                }
            }
        });
    }

    /**
     * Handles posts with zero or one resource and returns at once for more. A landscape source
     * (width greater than height) is sized 194×145 dp; anything else, squares included, is sized
     * 145×194 dp. The play overlay shows only when CommunityUtils.isVideo accepts the type. The
     * image is loaded only when a resource exists.
     */
    private void loadSingMediaView(ViewGroup parent, HomeUserCardBean.Dynamic bean) {
        if (DataUtils.getListSize(bean.resources) > 1) {
            return;
        }
        View mMediaOneView = LayoutInflater.from(mContext).inflate(R.layout.item_community_sing_image_view, parent, false);
        parent.addView(mMediaOneView);
        ConstraintLayout mClSingImage = mMediaOneView.findViewById(R.id.item_community_sing_image_parent);
        AppCompatImageView mAivImage1 = mMediaOneView.findViewById(R.id.aiv_1_vertical);
        mAivImage1.setVisibility(View.VISIBLE);
        AppCompatImageView mAivVideo = mMediaOneView.findViewById(R.id.aiv_video);
        boolean isVideo = CommunityUtils.isVideo(bean.rtype);
        if (isVideo) {
            mAivVideo.setVisibility(View.VISIBLE);
        } else {
            mAivVideo.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams mAivImage1Params = mAivImage1.getLayoutParams();
        // Example: a 1920×1080 source gets 194 dp wide by 145 dp tall, while a 1080×1080 source
        // takes the else branch and gets 145 dp wide by 194 dp tall.
        if (bean.width > bean.height) {
            mAivImage1Params.width = ScreenUtils.dp2px(mContext, 194);
            mAivImage1Params.height = ScreenUtils.dp2px(mContext, 145);
        } else {
            mAivImage1Params.height = ScreenUtils.dp2px(mContext, 194);
            mAivImage1Params.width = ScreenUtils.dp2px(mContext, 145);
        }
        mAivImage1.setLayoutParams(mAivImage1Params);
        // Pinning all four sides of the overlay to the image keeps it centred over the image at
        // either size.
        ConstraintSet set = new ConstraintSet();
        set.clone(mClSingImage);
        set.connect(R.id.aiv_video, ConstraintSet.LEFT, R.id.aiv_1_vertical, ConstraintSet.LEFT);
        set.connect(R.id.aiv_video, ConstraintSet.RIGHT, R.id.aiv_1_vertical, ConstraintSet.RIGHT);
        set.connect(R.id.aiv_video, ConstraintSet.TOP, R.id.aiv_1_vertical, ConstraintSet.TOP);
        set.connect(R.id.aiv_video, ConstraintSet.BOTTOM, R.id.aiv_1_vertical, ConstraintSet.BOTTOM);
        set.applyTo(mClSingImage);
        if (!DataUtils.isEmptyList(bean.resources)) {
            loadImage(mAivImage1, bean.resources.get(0));
            clickMedia(mAivImage1, bean, 0);
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(ImageView view, String cdnUrl) {
        // The stored resource key is turned into a full URL by QiuNiuManger, then drawn with 6 dp
        // rounded corners.
        GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(cdnUrl), view, ScreenUtils.dp2px(mContext, 6));
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_conten_communityt_child_view, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView mAtvMonth;
        private final AppCompatTextView mAtvDay;
        private final ConstraintLayout mClMedia;
        private final ExpandableTextView mEtvContent;
        private final View mLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mAtvMonth = itemView.findViewById(R.id.atv_month);
            mAtvDay = itemView.findViewById(R.id.atv_day);
            mClMedia = itemView.findViewById(R.id.cl_media);
            mEtvContent = itemView.findViewById(R.id.etv_content);
            mLine = itemView.findViewById(R.id.line);
        }
    }

    /**
     * onClickMedia has an empty default, so an implementer only has to provide onClickItem.
     */
    public interface OnClickCardListener {
        void onClickItem(View view, int pos, HomeUserCardBean bean);

        default void onClickMedia(View view, List<String> resources, int mediaPosition, String itemUid, String id, boolean anon) {
        }
    }
}
