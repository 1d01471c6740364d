/*
 * Shows the media picked for a new post in a grid. Image, video and emoji cells and a trailing add
 * cell share one square layout, while voice items (mediaType 1) get a row layout of their own.
 * getItemViewType picks the layout, and onBindViewHolder fills it and passes taps to
 * OnItemClickListener. The mutators below edit the same mData list the caller passed in and then
 * refresh the whole list. addObjectNotify keeps the add cell last, and deleteItem empties the list
 * once only the add cell is left.
 */
package cn.obrilia.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.SendDynamicItemBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.community.R;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 发动动态图片item adapter
 */
public class SendDynamicItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list set by the constructor and edited in place. An entry with isAdd set is the add
     * cell, which addObjectNotify keeps at the end.
     */
    private List<SendDynamicItemBean> mData;
    /**
     * View type returned for entries whose mediaType is 1. Any other type falls back to the
     * image/video layout.
     */
    public static final int TYPE_VOICE = 1;
    /**
     * Receives all taps. Every call site checks it for null, so if it is never set, taps do
     * nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for the add cell, the delete icon, a media cell and a voice row. Each position
     * passed is the one captured when that row was last bound.
     */
    public interface OnItemClickListener {
        void clickAddView(View view);

        void clickDeleteView(View view, int position);

        void clickMediaView(View view, int position);

        void clickVoiceView(View view, int position);
    }

    /**
     * Stores the reference it is given rather than a copy, so edits made through this adapter are
     * seen by the caller, and the other way round.
     */
    public SendDynamicItemAdapter(List<SendDynamicItemBean> ss) {
        mData = ss;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_VOICE) {//处理语音布局
            return new VoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_media_voice_view, parent,false));
        } else {//默认包括图片，加号或者视频布局
            return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_media_image_video_view, parent,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SendDynamicItemBean item = mData.get(position);
        if (holder instanceof VoiceViewHolder) {
            //展示语音文件
            VoiceViewHolder voiceViewHolder = (VoiceViewHolder) holder;
            // Caps the length at 60 seconds and writes the cap back into the bean, so the
            // count-down started on tap also runs from at most 60. For example, a 75 s recording
            // shows and counts down 60.
            if (item.duration > 60) {
                item.duration = 60;
            }
            UIUtils.setText(voiceViewHolder.mAtvLength, DataUtils.getResString(R.string.seconds_s, item.duration));
            UIUtils.setVoiceFrameAnim(voiceViewHolder.mAivPlayVoice);
            voiceViewHolder.mAivDelete.setVisibility(View.VISIBLE);
            // A tap reports the voice item. Only when a listener is set does it also start the
            // frame animation and a count-down of item.duration on the length label.
            voiceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener != null) {
                        onItemClickListener.clickVoiceView(v,position);
                        UIUtils.playVoiceFrameAnim(voiceViewHolder.mAivPlayVoice);
                        UIUtils.startVoiceCountDownTime(item.duration, voiceViewHolder.mAtvLength, voiceViewHolder.mAivPlayVoice);
                    }
                }
            });
            clickDelete(voiceViewHolder.mAivDelete, position);
        } else if (holder instanceof MediaViewHolder) {
            //展示图片和视频
            MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
            Context context = mediaViewHolder.itemView.getContext();
            // The add cell loads its addRes image and hides the delete icon, so it can't be
            // removed. Real media load from the drawable id that DataUtils maps from the path when
            // that id is positive, and otherwise from the path itself.
            if (item.isAdd) {
                GlideManger.get().loadImage(item.addRes, mediaViewHolder.mRivContent);
                mediaViewHolder.mAivDelete.setVisibility(View.GONE);
            } else {
                int stringDrawableRes = DataUtils.getStringDrawableRes(item.path);

                if (stringDrawableRes > 0) {
                    GlideManger.get().loadImage(stringDrawableRes, mediaViewHolder.mRivContent);
                } else {
                    GlideManger.get().loadImage(item.path, mediaViewHolder.mRivContent);
                }
                mediaViewHolder.mAivDelete.setVisibility(View.VISIBLE);
            }

            // The video badge appears only when path names an existing video file.
            if (FileUtils.existsVideoFile(item.path)) {
                mediaViewHolder.mAivVideo.setVisibility(View.VISIBLE);
            } else {
                mediaViewHolder.mAivVideo.setVisibility(View.GONE);
            }

            clickDelete(mediaViewHolder.mAivDelete, position);
            // Only the add cell shows its word.
            mediaViewHolder.itemView.findViewById(R.id.tv_add_word).setVisibility(item.isAdd ? View.VISIBLE : View.GONE);
            //计算设置每个item的大小  屏幕宽度-18dp 除以3

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mediaViewHolder.itemView.getLayoutParams();

            // Three square cells per row: width = (screen width - 18dp) / 3, using integer
            // division. For example, on a 1080 px screen where 18dp is 54 px, this gives (1080 -
            // 54) / 3 = 342 px for both width and height.
            params.width = (ScreenUtils.screenWidth(context) - ScreenUtils.dp2px(context, 18)) / 3;
            params.height = params.width;

            mediaViewHolder.itemView.setLayoutParams(params);

            //设置padding
            mediaViewHolder.itemView.setPadding(ScreenUtils.dp2px(context, 3),
                    ScreenUtils.dp2px(context, 3),
                    ScreenUtils.dp2px(context, 3),
                    ScreenUtils.dp2px(context, 3));
            //点击事件
            mediaViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add cell reports clickAddView without a position. Every other cell
                    // reports clickMediaView with the position it was bound at.
                    if (item.isAdd) {
                        //判断是否是加号添加点击事件
                        if (onItemClickListener != null) {
                            onItemClickListener.clickAddView(v);
                        }
                    } else {
                        if (onItemClickListener != null) {
                            onItemClickListener.clickMediaView(v, position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only reports the tap with the given position. Removing the entry is left to deleteItem.
     */
    private void clickDelete(View view, int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除事件
                if (onItemClickListener != null) {
                    onItemClickListener.clickDeleteView(v, position);
                }
            }
        });
    }

    /**
     * Removes the entry at position. If only the add cell remains, it clears the list, so
     * getItemCount returns 0 and no lone add cell is shown. For example, [photo, add] minus index
     * 0 leaves [add], which is then emptied.
     */
    public void deleteItem(int position) {
        mData.remove(position);
        if (mData.size() == 1
                && mData.get(0).isAdd) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 获取自定义的表情个数
     */
    public int getCustomEmojiCount() {
        // Counts entries whose mediaResFrom is 1 or 2, testing those two values directly instead
        // of calling SendDynamicItemBean.isEmoji.
        int count = 0;
        for (SendDynamicItemBean bean : mData) {
            if (bean.mediaResFrom == 1
                    || bean.mediaResFrom == 2) {
                //自定义的表情
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Any other mediaType gets the base adapter's default type, 0, which onCreateViewHolder
        // maps to the image/video layout.
        if (mData.get(position).mediaType == 1) {
            return TYPE_VOICE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Shows nothing for an empty list. If the first entry is an existing video file, only that
        // one cell is shown. Otherwise at most 6 entries are shown, so 8 entries show the first 6.
        if (DataUtils.isEmptyList(mData)) {
            return 0;
        } else {
            if (FileUtils.existsVideoFile(mData.get(0).path)) {
                return 1;
            } else {
                return Math.min(mData.size(), 6);
            }
        }
    }

    /**
     * True if any entry is an add cell. addObjectNotify uses this to decide whether to append a
     * new add cell.
     */
    public boolean hasAddObject() {
        for (SendDynamicItemBean bean : mData) {
            if (bean.isAdd) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取已经选择过的多媒体文件个数
     */
    public int getSelectorMediaCount() {
        // Counts every entry except add cells, so [a, b, add] gives 2. Entries past the sixth,
        // which getItemCount hides, are still counted.
        int count = 0;
        for (SendDynamicItemBean bean : mData) {
            if (!bean.isAdd) {
                count++;
            }
        }
        return count;
    }

    /**
     * When an add cell exists, inserts the item at size - 1, just before the current last entry.
     * Otherwise it appends the item and then a new add cell. For example, [a, add] becomes [a, b,
     * add], and an empty list becomes [b, add]. Passing false for isNotify lets several adds share
     * one later refresh.
     */
    public void addObjectNotify(SendDynamicItemBean sendDynamicItemBean, boolean isNotify) {
        if (DataUtils.getListSize(mData) > 0) {
            if (hasAddObject()) {
                mData.add(mData.size() - 1, sendDynamicItemBean);
            } else {
                mData.add(sendDynamicItemBean);
                mData.add(new SendDynamicItemBean(true));
            }
        } else {
            mData.add(sendDynamicItemBean);
            mData.add(new SendDynamicItemBean(true));
        }

        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * 获取自定义的表情数据
     */
    public List<SendDynamicItemBean> getCustomEmojiData() {
        // Returns a new list holding the same bean objects that SendDynamicItemBean.isEmoji
        // accepts by mediaResFrom, in list order.
        List<SendDynamicItemBean> resList = new ArrayList<>();
        for (SendDynamicItemBean sendDynamicItemBean : mData) {
            if (SendDynamicItemBean.isEmoji(sendDynamicItemBean.mediaResFrom)) {
                resList.add(sendDynamicItemBean);
            }
        }
        return resList;
    }

    /**
     * Holder for the image, video and add layout: the content image, delete icon and video badge.
     */
    static class MediaViewHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView mRivContent;
        private final AppCompatImageView mAivDelete;
        private final AppCompatImageView mAivVideo;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);

            mRivContent = itemView.findViewById(R.id.riv_content);
            mAivDelete = itemView.findViewById(R.id.aiv_delete);
            mAivVideo = itemView.findViewById(R.id.aiv_video);
        }
    }

    /**
     * Holder for the voice layout: the length label, delete icon and play-animation icon.
     */
    static class VoiceViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView mAtvLength;
        private final AppCompatImageView mAivDelete;
        private final AppCompatImageView mAivPlayVoice;

        public VoiceViewHolder(@NonNull View itemView) {
            super(itemView);

            mAtvLength = itemView.findViewById(R.id.atv_length);
            mAivDelete = itemView.findViewById(R.id.aiv_delete);
            mAivPlayVoice = itemView.findViewById(R.id.aiv_play_voice);
        }
    }
}
