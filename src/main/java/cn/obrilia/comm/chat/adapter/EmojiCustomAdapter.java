/*
 * Shows custom emoji images in a square grid, loading each image with GlideManger from emojiRes
 * and passing taps to an OnRVItemClickListener with the bound position. Cell size is fixed once
 * per ViewHolder from the screen width, so every bound item keeps the same size.
 */
package cn.obrilia.comm.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;

import java.util.List;

public class EmojiCustomAdapter extends RecyclerView.Adapter<EmojiCustomAdapter.ViewHolder> {
    private final Context mContext;
    private final List<EmojiBean> mData;
    private final int mLineCount;
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    /**
     * mLineCount is the number of cells per row and must be non-zero; mContext supplies the
     * inflater.
     */
    public EmojiCustomAdapter(Context mContext, List<EmojiBean> mData, int mLineCount) {
        this.mContext = mContext;
        this.mData = mData;
        this.mLineCount = mLineCount;
    }

    @NonNull
    @Override
    public EmojiCustomAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmojiCustomAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_custom_emoji_view, parent, false), mLineCount);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiCustomAdapter.ViewHolder holder, int position) {
        EmojiBean emojiBean = mData.get(position);
        GlideManger.get().loadImage(emojiBean.emojiRes, holder.mAivContent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing until a listener has been set.
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.clickItem(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView mAivContent;

        public ViewHolder(@NonNull View itemView, int mLineCount) {
            super(itemView);
            mAivContent = itemView.findViewById(R.id.aiv_content);
            // The white background and UIUtils.setClickForeground are applied once here, when the
            // holder is created, not on each bind.
            mAivContent.setBackgroundResource(R.color.colorWhite);
            UIUtils.setClickForeground(mAivContent);

            Context context = itemView.getContext();
            // Takes 10 dp off the screen width before dividing among the cells. Example: 1080 px
            // screen, dp2px(10) = 30 px, mLineCount 4 gives (1080 - 30) / 4 = 262 px, the half
            // pixel lost to integer division; height uses the same value so each cell is square.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = (ScreenUtils.getScreenWidth(itemView.getContext()) - ScreenUtils.dp2px(context, 10)) / mLineCount;
            layoutParams.height = (ScreenUtils.getScreenWidth(itemView.getContext()) - ScreenUtils.dp2px(context, 10)) / mLineCount;
            itemView.setLayoutParams(layoutParams);
            // The 2 dp padding on each side lies inside the cell size, so the image is 4 dp
            // smaller than the cell in each direction.
            itemView.setPadding(ScreenUtils.dp2px(context, 2), ScreenUtils.dp2px(context, 2), ScreenUtils.dp2px(context, 2), ScreenUtils.dp2px(context, 2));
        }
    }
}
