/*
 * Shows the media picked for a reply in a RecyclerView: a single voice or video item, or up to six
 * cells from the list, with an add cell kept at its end. getItemViewType separates voice items
 * from the rest, and onBindViewHolder fills the matching holder and wires its taps to an
 * OnClickMediaItemListener using the bound position. All voice cells share one lazily built
 * ExoPlayerHelper, whose listener animates the most recently bound voice holder. Each bean's
 * isPlaying flag holds the play toggle, and a rebind redraws the icon from it.
 * addNotifyDataSetChange and removeNotifyDataSetChange edit the caller's list and refresh every
 * cell, so the positions captured in click listeners are renewed.
 */
package cn.obrilia.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.ScripReplyMediaBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.ExoPlayerHelper;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.message.R;

import com.google.android.exoplayer2.Player;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ScripReplyMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Upper bound on the cells getItemCount reports when the list does not start with voice or
     * video; six images plus the add cell show only the six images.
     */
    public static final int MAX_SELECTOR_COUNT = 6;

    /**
     * Any non-voice item gets the default type from super (0), which onCreateViewHolder maps to
     * the image/video layout.
     */
    private static final int ITEM_VIEW_TYPE_VOICE = 1;

    private final Context mContext;

    /**
     * Held by reference, not copied, so adds and removals here change the caller's list and the
     * reverse.
     */
    private final List<ScripReplyMediaBean> mData;

    private OnClickMediaItemListener onClickMediaItemListener;

    /**
     * Stays null until the first voice bind creates it in initExoPlayer, which is why
     * stopExoPlayer and releaseExoPlayer check for null.
     */
    private ExoPlayerHelper mExoPlayer;

    /**
     * Last voice holder passed to initExoPlayer; the player's listener animates this holder's play
     * icon, so each voice bind moves the animation target to the newly bound view.
     */
    private VoiceViewHolder mVoiceHolder;

    public void setOnClickMediaItemListener(OnClickMediaItemListener onClickMediaItemListener) {
        this.onClickMediaItemListener = onClickMediaItemListener;
    }

    public ScripReplyMediaAdapter(Context context, List<ScripReplyMediaBean> data) {
        this.mContext = context;
        this.mData = data;
    }


    @Override
    public int getItemViewType(int position) {
        if (isVoice(position)) {
            return ITEM_VIEW_TYPE_VOICE;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_VOICE) {
            return new VoiceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_send_media_voice_view, parent, false));
        } else {
            return new ImageVideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_send_media_image_video_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        try {
            // An exception thrown by any bind step is caught and printed, so that cell may stay
            // partly bound instead of the list failing.
            ScripReplyMediaBean bean = mData.get(position);
            if (viewHolder instanceof ImageVideoViewHolder) {
                ImageVideoViewHolder holder = (ImageVideoViewHolder) viewHolder;

                // Reset to visible on every bind because holders are recycled; only the add cell
                // (fromType 3) hides it again below.
                holder.mAivDelete.setVisibility(View.VISIBLE);

                // fromType picks the image source: 1 turns path into a drawable resource id, 0 and
                // 2 load path with Glide, and 3 shows the bean's addRes icon; any other value
                // leaves the recycled image as it was.
                switch (bean.fromType) {
                    case 1:
                        int resId = DataUtils.getStringDrawableRes(bean.path);
                        UIUtils.setImageRes(holder.mRivContent, resId);
                        break;
                    case 0:
                    case 2:
                        GlideManger.get().loadImage(bean.path, holder.mRivContent);
                        break;
                    case 3:
                        UIUtils.setImageRes(holder.mRivContent, bean.addRes);

                        holder.mAivDelete.setVisibility(View.GONE);
                        break;
                }

                // Only the add cell shows its word.
                holder.itemView.findViewById(R.id.tv_add_word).setVisibility(bean.fromType == 3 ? View.VISIBLE : View.GONE);
                if (ScripReplyMediaBean.isVideo(bean)) {
                    holder.mAivVideo.setVisibility(View.VISIBLE);
                } else {
                    holder.mAivVideo.setVisibility(View.GONE);
                }

                ViewCompat.setBackground(holder.mRivContent, UIUtils.getDrawable(R.color.color100000000));

                // Listeners are attached again on every bind, so they capture the position of the
                // current bind.
                initImageVideoHolderEvent(holder, position);
                // Sets a 10dp right gap after each cell; the cast requires the parent to supply
                // margin layout params.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setMargins(0, 0, ScreenUtils.dp2px(mContext, 10), 0);
                holder.itemView.setLayoutParams(layoutParams);
            } else if (viewHolder instanceof VoiceViewHolder) {
                VoiceViewHolder holder = (VoiceViewHolder) viewHolder;

                // Must run before initVoiceHolderEvent, so that mExoPlayer exists and mVoiceHolder
                // points at this holder when the length text is tapped.
                initExoPlayer(holder);
                UIUtils.setText(holder.mAtvLength, DataUtils.getResString(R.string.seconds_s, bean.duration));
                // Redraws the animation from the bean's stored flag, so a rebind after
                // stopExoPlayer shows the state the click left behind.
                CommunityUtils.updateVoiceAnimation(holder.mAivPlay, bean.isPlaying);
                initVoiceHolderEvent(holder, position);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 获取自定义表情集合
     *
     * @return
     */
    public List<ScripReplyMediaBean> getCustomEmojiData() {
        // Collects, in list order, the beans whose fromType is 1 or 2; type 0 items and the add
        // cell (3) are skipped, and an empty list gives an empty result.
        List<ScripReplyMediaBean> customEmojiData = new ArrayList<>();
        for (ScripReplyMediaBean bean : mData) {
            if (bean.fromType == 1 || bean.fromType == 2) {
                customEmojiData.add(bean);
            }
        }
        return customEmojiData;
    }

    /**
     * 初始化图片或视频事件
     *
     * @param holder
     * @param position
     */
    private void initImageVideoHolderEvent(ImageVideoViewHolder holder, int position) {
        // position is the value captured at bind; it matches the list only because every change
        // made here calls notifyDataSetChanged, which rebinds and replaces these listeners.
        holder.mAivDelete.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                if (onClickMediaItemListener != null) {
                    onClickMediaItemListener.onClickDelete(view, position);
                }
            }
        });

        // At tap time, reads mData at the captured position and sends the add cell to onClickAdd
        // and every other item to onClickMedia.
        holder.mRivContent.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                //添加按钮
                if (ScripReplyMediaBean.isAdd(mData.get(position))) {
                    if (onClickMediaItemListener != null) {
                        onClickMediaItemListener.onClickAdd(view, position);
                    }
                } else {
                    //点击播放视频或图片等事件
                    if (onClickMediaItemListener != null) {
                        onClickMediaItemListener.onClickMedia(view, position);
                    }
                }
            }
        });
    }

    /**
     * 初始化语音事件
     *
     * @param viewHolder
     * @param position
     */
    private void initVoiceHolderEvent(VoiceViewHolder viewHolder, int position) {
        // The bean is captured once here, so the toggle below flips the flag on that same object,
        // and later binds read the flag back from it.
        ScripReplyMediaBean bean = mData.get(position);

        viewHolder.mAivDelete.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                //停止播放
                stopExoPlayer();
                if (onClickMediaItemListener != null) {
                    onClickMediaItemListener.onClickDelete(view, position);
                }
            }
        });

        viewHolder.mAtvLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle example: with isPlaying false, a tap prepares path, starts playback and
                // shows the animation, and the flag becomes true; the next tap stops playback and
                // sets it back to false.
                if (bean.isPlaying) {
                    stopExoPlayer();
                    CommunityUtils.updateVoiceAnimation(viewHolder.mAivPlay, false);
                } else {
                    mExoPlayer.prepare(bean.path);
                    mExoPlayer.setPlayWhenReady(true);
                    CommunityUtils.updateVoiceAnimation(viewHolder.mAivPlay, true);
                }
                // The flip happens inside the same click, before the rebind requested by
                // stopExoPlayer's notifyDataSetChanged runs, so the rebound cell reads the new
                // value.
                bean.isPlaying = !bean.isPlaying;
            }
        });

    }

    /**
     * 多媒体播放器
     *
     * @param holder
     */
    private void initExoPlayer(VoiceViewHolder holder) {
        // One player is shared by the whole adapter and created on the first voice bind. Its
        // listener drives the play icon of the most recently bound voice holder.
        mVoiceHolder = holder;
        if (null == mExoPlayer) {
            // Built once: autoplay is off, so prepare alone does not start sound; repeat-one loops
            // a clip until it is stopped; audio focus is requested.
            mExoPlayer =
                    ExoPlayerHelper.create()
                            //设置自动播放
                            .setAutoPlay(false)
                            //设置播放模式  单曲循环
                            .setRepeatMode(Player.REPEAT_MODE_ONE)
                            .setRequestAudioFocus(true);
            mExoPlayer.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    // Reads mVoiceHolder when the callback fires, not when the player was created,
                    // so it animates whichever voice cell was bound last.
                    CommunityUtils.updateVoiceAnimation(mVoiceHolder.mAivPlay, isPlaying);
                }
            });
        }
    }

    /**
     * 停止播放
     */
    public void stopExoPlayer() {
        if (null != mExoPlayer) {
            // The notify after stopping rebinds every cell, so each play icon is redrawn from its
            // bean's isPlaying.
            mExoPlayer.onStop();
            notifyDataSetChanged();
        }
    }

    /**
     * 释放播放器
     */
    public void releaseExoPlayer() {
        if (null != mExoPlayer) {
            // Does nothing if no voice item was ever bound, because the player is only created
            // then.
            mExoPlayer.onDestroy();
        }
    }

    /**
     * 移除
     *
     * @param position
     */
    public void removeNotifyDataSetChange(int position) {
        // Removes by index and refreshes every cell, which also rebinds the listeners so their
        // captured positions follow the shifted list; an index outside the list throws from
        // remove.
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 添加
     *
     * @param bean
     */
    public void addNotifyDataSetChange(ScripReplyMediaBean bean) {
        try {
            // Makes sure an add cell exists, appending one at the end if not, then inserts the new
            // bean just before the last element: [] becomes [add] and then [bean, add], and [img1,
            // add] becomes [img1, img2, add].
            boolean hasAdd = false;
            for (ScripReplyMediaBean mediaBean : mData) {
                if (ScripReplyMediaBean.isAdd(mediaBean)) {
                    hasAdd = true;
                    break;
                }
            }
            if (!hasAdd) {
                ScripReplyMediaBean createAddReplyMediaBean = ScripReplyMediaBean.createAddReplyMediaBean();
                mData.add(mData.size(), createAddReplyMediaBean);
            }

            mData.add(mData.size() - 1, bean);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, and a voice or video first item shows only that one cell. A
        // list that starts with the add cell shows nothing. Otherwise the count is capped at
        // MAX_SELECTOR_COUNT: [img, img, img, add] gives 4, while six images plus add gives 7,
        // capped to 6, which hides the add cell.
        if (DataUtils.isNotEmptyList(mData)) {
            if (isVoice(0) || isVideo(0)) {
                return 1;
            } else {
                //最多允许选6张
                return isAdd() ? 0 : Math.min(DataUtils.getListSize(mData), MAX_SELECTOR_COUNT);
            }
        }
        return 0;
    }


    static class VoiceViewHolder extends RecyclerView.ViewHolder {

        /**
         * 删除语音
         */
        private final AppCompatImageView mAivDelete;

        /**
         * 语音长度
         */
        private final AppCompatTextView mAtvLength;

        /**
         * 播放按钮
         */
        private final AppCompatImageView mAivPlay;

        public VoiceViewHolder(@NonNull View itemView) {
            super(itemView);

            mAivDelete = itemView.findViewById(R.id.aiv_delete);
            mAtvLength = itemView.findViewById(R.id.atv_length);
            mAivPlay = itemView.findViewById(R.id.aiv_play_voice);

        }
    }

    /**
     * 是否是音频
     *
     * @param position
     * @return
     */
    public boolean isVoice(int position) {
        // Positions past the end give false instead of throwing, which lets getItemCount and
        // isMedia test index 0 on a list of any size.
        if (DataUtils.getListSize(mData) > position) {
            return ScripReplyMediaBean.isVoice(mData.get(position));
        }
        return false;
    }

    /**
     * 是否是视频
     *
     * @return
     */
    public boolean isVideo(int position) {
        if (DataUtils.getListSize(mData) > position) {
            return ScripReplyMediaBean.isVideo(mData.get(position));
        }
        return false;
    }

    /**
     * 是否是图片
     *
     * @return
     */
    public boolean isImage() {
        // True when there is at least one image and every item, or every item but one, is an
        // image: [img, img, add] has 2 of 3 and passes, while [img, voice, add] has 1 of 3 and
        // fails.
        int isImageSize = 0;
        for (ScripReplyMediaBean bean : mData) {
            if (ScripReplyMediaBean.isImage(bean)) {
                isImageSize++;
            }
        }
        return isImageSize > 0 && (isImageSize == DataUtils.getListSize(mData) || isImageSize == DataUtils.getListSize(mData) - 1);
    }

    /**
     * 是否是媒体
     *
     * @return
     */
    public boolean isMedia() {
        // The same test as hasMedia, in a different order: voice or video at index 0, or a list of
        // images with at most one other item.
        return isVideo(0) || isVoice(0) || isImage();
    }

    /**
     * 当前是否是添加
     *
     * @return
     */
    public boolean isAdd() {
        // Checks only index 0, so this is true when the add cell leads the list, as in [add] with
        // nothing picked yet.
        return DataUtils.isNotEmptyList(mData) && ScripReplyMediaBean.isAdd(mData.get(0));
    }

    /**
     * 当前是否有媒体
     *
     * @return
     */
    public boolean hasMedia() {
        return isImage() || isVideo(0) || isVoice(0);
    }

    /**
     * 获取已经选择的数据
     *
     * @return
     */
    public List<String> getSelectorMediaData() {
        // Returns the path of every non-add bean in list order, with no cap at MAX_SELECTOR_COUNT.
        List<String> strings = new ArrayList<>();
        for (ScripReplyMediaBean bean : mData) {
            if (!ScripReplyMediaBean.isAdd(bean)) {
                strings.add(bean.path);
            }
        }
        return strings;
    }

    /**
     * 获取已选择的媒体个数
     *
     * @return
     */
    public int getSelectorMediaCount() {
        // Counts the same beans that getSelectorMediaData returns, so it equals the size of that
        // list.
        int size = 0;
        for (ScripReplyMediaBean bean : mData) {
            if (!ScripReplyMediaBean.isAdd(bean)) {
                size += 1;
            }
        }
        return size;
    }

    /**
     * The rounded 8dp frame and its light background are set once when the holder is created, so
     * binds only change content and visibility.
     */
    static class ImageVideoViewHolder extends RecyclerView.ViewHolder {

        /**
         * 视频标签
         */
        private final AppCompatImageView mAivVideo;

        /**
         * 内容主体
         */
        private final RoundedImageView mRivContent;

        /**
         * 删除按钮
         */
        private final AppCompatImageView mAivDelete;

        private final RoundRadiusLayout mRrlParent;

        public ImageVideoViewHolder(@NonNull View itemView) {
            super(itemView);

            mRivContent = itemView.findViewById(R.id.riv_content);
            mAivDelete = itemView.findViewById(R.id.aiv_delete);
            mAivVideo = itemView.findViewById(R.id.aiv_video);

            mRrlParent = itemView.findViewById(R.id.rrl_parent);
            mRrlParent.setRoundMode(RoundRadiusLayout.MODE_ALL);
            mRrlParent.setCornerRadius(ScreenUtils.dp2px(itemView.getContext(), 8));
            mRrlParent.setBackgroundResource(R.color.colorFFEDEDED);
        }
    }

    /**
     * Each callback receives the tapped view and the position captured at the last bind.
     */
    public interface OnClickMediaItemListener {
        /**
         * 删除
         *
         * @param view
         * @param position
         */
        void onClickDelete(View view, int position);

        /**
         * 音频、或图片、或视频
         *
         * @param view
         * @param position
         */
        void onClickMedia(View view, int position);

        /**
         * 音频播放动画
         *
         * @param view
         * @param position
         */
        void onClickVoice(View view, int position);

        /**
         * 添加
         *
         * @param view
         * @param position
         */
        void onClickAdd(View view, int position);
    }
}
