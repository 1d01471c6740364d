/*
 * Binds a numbered music list in which each row shows its index, name, sharer and an add button.
 * Once hasAddMyRoom is set, the add button becomes a disabled grey "added" label. When the type is
 * 1 the list works in playback mode: the more controls show, the add button is hidden, and the
 * checked row turns yellow with either a running swing animation (playStatus 1) or a static
 * playing icon in place of its index. Row taps go through DelayClickView listeners to
 * OnItemInfoClickListener with the bound position; row and more taps only report in type 1.
 * notifyAddStatus and deleteItem change mData and rebind the whole list.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.ListenMusicBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.view.MusicSwingView;
import cn.obrilia.matching.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class ListenMusicContentAdapter extends BaseRecyclerAdapter<ListenMusicContentAdapter.ViewHolder, ListenMusicBean> {
    /**
     * Only the value 1 is tested; any other value gives the add-list layout and turns off row and
     * more clicks.
     */
    private final int mType;
    private OnItemInfoClickListener onItemInfoClickListener;

    public void setOnItemInfoClickListener(OnItemInfoClickListener onItemInfoClickListener) {
        this.onItemInfoClickListener = onItemInfoClickListener;
    }

    public ListenMusicContentAdapter(Context context, List<ListenMusicBean> totalList, int type) {
        super(context, totalList);
        this.mType = type;
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        ListenMusicBean bean = mData.get(position);
        // The index shown is 1-based, e.g. position 0 shows "1".
        UIUtils.setText(holder.mAtvIndex, "" + (position + 1));
        UIUtils.setText(holder.mAtvName, bean.musicName);
        UIUtils.setText(holder.mAtvWho, DataUtils.getResString(R.string.who_share_s, bean.nickname));
        ImageViewCompat.setImageTintList(holder.mBivMore, UIUtils.getColorStateList(R.color.colorWhite));
        // Both branches set enabled state, background, text and colour, so a recycled holder
        // carries none of the other state over.
        if (bean.hasAddMyRoom) {
            ViewCompat.setBackground(holder.mAtvStatus, null);
            UIUtils.setTextColor(holder.mAtvStatus, R.color.colorFF999999);
            UIUtils.setText(holder.mAtvStatus, R.string.added);
            holder.mAtvStatus.setEnabled(false);
        } else {
            holder.mAtvStatus.setEnabled(true);
            UIUtils.setText(holder.mAtvStatus, R.string.add);
            ViewCompat.setBackground(holder.mAtvStatus, createAddDrawable());
            UIUtils.setTextColor(holder.mAtvStatus, R.color.colorWhite);
        }
        if (mType == 1) {
            holder.mBivMore.setVisibility(View.VISIBLE);
            holder.mAtvMoreWord.setVisibility(View.VISIBLE);
            holder.mAtvStatus.setVisibility(View.INVISIBLE);
            // The playing icon starts hidden and is shown only for a checked row whose playStatus
            // isn't 1, e.g. one that is paused.
            holder.mAivPlaying.setVisibility(View.INVISIBLE);
            if (bean.isCheck) {
                if (bean.playStatus == 1) {
                    holder.mMsvMusic.setVisibility(View.VISIBLE);
                    holder.mMsvMusic.start();
                } else {
                    holder.mMsvMusic.setVisibility(View.INVISIBLE);
                    holder.mMsvMusic.stop();
                    holder.mAivPlaying.setVisibility(View.VISIBLE);
                }
                UIUtils.setTextColor(holder.mAtvName, R.color.colorFFF9E900);
                holder.mAtvIndex.setVisibility(View.INVISIBLE);
            } else {
                // Stopping the animation here keeps a recycled view that last showed the playing
                // row from animating on an unchecked row.
                holder.mMsvMusic.stop();
                holder.mMsvMusic.setVisibility(View.INVISIBLE);
                UIUtils.setTextColor(holder.mAtvName, R.color.colorWhite);
                holder.mAtvIndex.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mBivMore.setVisibility(View.GONE);
            holder.mAtvMoreWord.setVisibility(View.GONE);
            holder.mAtvIndex.setVisibility(View.VISIBLE);
            holder.mAtvStatus.setVisibility(View.VISIBLE);
            holder.mMsvMusic.setVisibility(View.GONE);
        }
        UIUtils.setClickForeground(holder.itemView);
        // Listeners are set again on every bind, so each holds the position of the item currently
        // bound.
        initHolderEvent(holder, position);
    }

    private void initHolderEvent(ViewHolder holder, int position) {
        holder.mAtvStatus.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                if (onItemInfoClickListener != null) {
                    onItemInfoClickListener.onClickAdd(view, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                if (mType == 1) {
                    if (onItemInfoClickListener != null) {
                        onItemInfoClickListener.onClickMusicPlay(view, position);
                    }
                }
            }
        });
        holder.mBivMore.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                if (mType == 1) {
                    if (onItemInfoClickListener != null) {
                        onItemInfoClickListener.onClickMore(view, position);
                    }
                }
            }
        });
    }

    /**
     * Updates every item whose id matches, duplicates included, and calls notifyDataSetChanged
     * once for each match. If nothing matches, no refresh happens.
     */
    public void notifyAddStatus(String musicId, boolean hasAddMyRoom) {
        for (ListenMusicBean datum : mData) {
            if (TextUtils.equals(datum.id, musicId)) {
                datum.hasAddMyRoom = hasAddMyRoom;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes only the first item with a matching id and returns its former index, or -1 if there
     * is none; the list refreshes either way. Example: ids [a, b, c] with "b" deleted leaves [a,
     * c] and returns 1.
     */
    public int deleteItem(String id) {
        int index = -1;
        for (int i = 0; i < mData.size(); i++) {
            ListenMusicBean listenMusicBean = mData.get(i);
            if (TextUtils.equals(listenMusicBean.id, id)) {
                mData.remove(listenMusicBean);
                index = i;
                break;
            }
        }
        notifyDataSetChanged();
        return index;
    }

    /**
     * 添加按钮的背景
     */
    private GradientDrawable createAddDrawable() {
        // Adds a 1 dp white outline with 50 dp corners, which fully rounds the ends of any button
        // shorter than 100 dp; the rest of the drawable comes from GradientDrawableCompat.
        GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
        gradientDrawable.setStroke(ScreenUtils.dp2px(mContext, 1), UIUtils.getColor(R.color.colorWhite));
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
        return gradientDrawable;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listen_music_content_view, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView mAtvIndex;
        private final AppCompatTextView mAtvStatus;
        private final AppCompatTextView mAtvName;
        private final AppCompatTextView mAtvWho;
        private final AppCompatImageView mAivPlaying;
        private final MusicSwingView mMsvMusic;
        private final BaseImageView mBivMore;
        /**
         * Shown and hidden together with mBivMore in both modes.
         */
        private final View mAtvMoreWord;// the word over mBivMore, shown with it

        public ViewHolder(View itemView) {
            super(itemView);
            mAtvIndex = itemView.findViewById(R.id.atv_index);
            mAtvStatus = itemView.findViewById(R.id.atv_status);
            mAtvName = itemView.findViewById(R.id.atv_name);
            mAtvWho = itemView.findViewById(R.id.atv_who);
            mAivPlaying = itemView.findViewById(R.id.aiv_playing);
            mMsvMusic = itemView.findViewById(R.id.msv_music);
            mBivMore = itemView.findViewById(R.id.biv_more);
            mAtvMoreWord = itemView.findViewById(R.id.atv_more_word);
        }
    }

    /**
     * Each position given is the one captured when the row was last bound.
     */
    public interface OnItemInfoClickListener {
        void onClickAdd(View view, int position);

        void onClickMusicPlay(View view, int position);

        void onClickMore(View view, int position);
    }
}
