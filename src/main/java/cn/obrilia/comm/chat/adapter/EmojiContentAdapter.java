/*
 * Shows a grid of emoji cells sized from the screen width and reports taps to one listener.
 * onBindViewHolder loads the delete entry through UIUtils.setImageRes and every other entry
 * through GlideManger, and the click handler uses the same EmojiBean.isEmojiDelete test to call
 * onDeleteEmoji or onClickEmojiItem.
 */
package cn.obrilia.comm.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;

import java.util.List;

public class EmojiContentAdapter extends RecyclerView.Adapter<EmojiContentAdapter.ViewHolder> {

    private OnClickEmojiListener onClickEmojiListener;

    public void setOnClickEmojiListener(OnClickEmojiListener onClickEmojiListener) {
        this.onClickEmojiListener = onClickEmojiListener;
    }

    private List<EmojiBean> mData;
    private int mLineCount;

    /**
     * lineCount is the number of cells per row and is passed to every ViewHolder; it must be
     * non-zero because it divides the screen width.
     */
    public EmojiContentAdapter(List<EmojiBean> data, int lineCount) {
        this.mData = data;
        this.mLineCount = lineCount;
    }

    @NonNull
    @Override
    public EmojiContentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_content_view, parent, false), mLineCount);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiContentAdapter.ViewHolder holder, int position) {
        EmojiBean emojiBean = mData.get(position);
        if (EmojiBean.isEmojiDelete(emojiBean)) {
            UIUtils.setImageRes(holder.mAcivEmoji, emojiBean.emojiRes);
        } else {
            GlideManger.get().loadImage(emojiBean.emojiRes, holder.mAcivEmoji);
        }
        // The lambda keeps the bound position; with no listener set a tap does nothing.
        holder.itemView.setOnClickListener((v) -> {
            if (EmojiBean.isEmojiDelete(emojiBean)) {
                if (onClickEmojiListener != null)
                    onClickEmojiListener.onDeleteEmoji(v, position);
            } else {
                if (onClickEmojiListener != null)
                    onClickEmojiListener.onClickEmojiItem(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView mAcivEmoji;

        ViewHolder(@NonNull View itemView, int mLineCount) {
            super(itemView);

            // Layout params exist here because onCreateViewHolder inflates with the parent as root
            // and attachToRoot false. Cells are square: for a screen 1080 px wide and mLineCount
            // 8, width and height are both 1080 / 8 = 135 px, with integer division dropping any
            // remainder.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(itemView.getContext()) / mLineCount;
            layoutParams.height = ScreenUtils.getScreenWidth(itemView.getContext()) / mLineCount;
            itemView.setLayoutParams(layoutParams);

            mAcivEmoji = itemView.findViewById(R.id.aciv_emoji);
        }
    }

    public interface OnClickEmojiListener {
        void onDeleteEmoji(View view, int position);

        void onClickEmojiItem(View v, int position);
    }
}
