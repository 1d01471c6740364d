/*
 * Shows the emoji category tabs and tracks the selected one through each EmojiTypeBean's isCheck
 * flag. A tap on an unchecked tab or a call to selectTab rewrites isCheck across the whole list
 * and redraws it with notifyDataSetChanged; only the tap also reports the position to
 * OnRVItemClickListener.
 */
package cn.obrilia.comm.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.EmojiTypeBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;

import java.util.List;

public class EmojiTypeAdapter extends RecyclerView.Adapter<EmojiTypeAdapter.ViewHolder> {
    private Context mContext;
    private List<EmojiTypeBean> mData;
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public EmojiTypeAdapter(Context mContext, List<EmojiTypeBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_emoji_type_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A checked tab gets the highlighted shape as the background of its image, an unchecked
        // one plain white.
        EmojiTypeBean emojiTypeBean = mData.get(position);
        if (emojiTypeBean.isCheck)
            holder.mAivContent.setBackgroundResource(R.drawable.shape_emoji_type_background_view);
        else
            holder.mAivContent.setBackgroundResource(R.color.colorWhite);
        UIUtils.setImageRes(holder.mAivContent, emojiTypeBean.imageRes);
        // Label chosen by type: collect, custom and download have their own strings, and any other
        // type falls back to R.string.default_head.
        holder.mAtvWord.setText(emojiTypeBean.type == EmojiTypeBean.TYPE_EMOJI_COLLECT ? R.string.txt_collect : emojiTypeBean.type == EmojiTypeBean.TYPE_EMOJI_CUSTOM ? R.string.custom
                : emojiTypeBean.type == EmojiTypeBean.TYPE_EMOJI_DOWNLOAD ? R.string.txt_download : R.string.default_head);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab already checked does nothing, not even the listener call.
                if (!emojiTypeBean.isCheck) {
                    for (int i = 0; i < mData.size(); i++) {
                        // Every entry is set from equals against the tapped bean, so the checked
                        // state moves to the tapped tab and is cleared elsewhere.
                        mData.get(i).isCheck = mData.get(i).equals(emojiTypeBean);
                    }
                    notifyDataSetChanged();
                    if (onRVItemClickListener != null)
                        onRVItemClickListener.clickItem(v, position);
                }
            }
        });
    }

    /**
     * Checks every tab whose type equals selectType and unchecks the rest, without calling the
     * listener; an unknown type leaves all tabs unchecked.
     */
    public void selectTab(int selectType) {
        for (int i = 0; i < mData.size(); i++) {
            EmojiTypeBean emojiTypeBean = mData.get(i);
            mData.get(i).isCheck = (selectType == emojiTypeBean.type);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView mAivContent;
        private final TextView mAtvWord;//the type's word over its picture

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAivContent = itemView.findViewById(R.id.aiv_content);
            mAtvWord = itemView.findViewById(R.id.atv_word);
        }
    }
}
