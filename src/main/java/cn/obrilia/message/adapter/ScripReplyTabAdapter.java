/*
 * Lists the reply tabs as cells of fixed width, each showing its bean's icon and a word chosen
 * from the bean's type, and passes taps to an OnRVItemClickListener by position. The caller's list
 * is kept by reference and its size is the item count. Every cell shares one view type and layout.
 */
package cn.obrilia.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.ScripReplyTabBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.message.R;

import java.util.List;

public class ScripReplyTabAdapter extends RecyclerView.Adapter<ScripReplyTabAdapter.ViewHolder> {

    private final Context mContext;

    private final List<ScripReplyTabBean> mData;

    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public ScripReplyTabAdapter(Context context, List<ScripReplyTabBean> data) {
        this.mContext = context;
        this.mData = data;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scrip_reply_tab_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ScripReplyTabBean bean = mData.get(position);
        // Only the icon and its word are set on bind; the tab has no selected state here.
        UIUtils.setImageRes(holder.mAivContent, bean.resDrawable);
        // TYPE_RECORD gives the voice word and TYPE_MEDIA the picture word; every other type value
        // falls back to the emoji word.
        holder.mAtvWord.setText(bean.type == ScripReplyTabBean.TYPE_RECORD ? R.string.txt_voice
                : bean.type == ScripReplyTabBean.TYPE_MEDIA ? R.string.txt_pic : R.string.txt_emoji);

        initHolderEvent(holder, position);
    }

    private void initHolderEvent(ViewHolder holder, int position) {
        ScripReplyTabBean bean = mData.get(position);
        // Reports the position captured at bind, and does nothing if no listener is set; after the
        // list changes, the adapter must be notified for taps to report current positions.
        holder.itemView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                if (null != onRVItemClickListener) {
                    onRVItemClickListener.clickItem(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Every item in mData becomes a tab, with no cap on the count.
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 内容主体
         */
        private final AppCompatImageView mAivContent;
        private final TextView mAtvWord;//the tab's word over its picture


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            UIUtils.setClickForeground(itemView);
            mAivContent = itemView.findViewById(R.id.atv_content);
            mAtvWord = itemView.findViewById(R.id.atv_word);
            // CENTER_INSIDE shrinks an icon larger than the cell to fit but never enlarges a small
            // one.
            mAivContent.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Each tab is 62dp wide and fills the parent's height; this is set once per holder,
            // not on every bind.
            UIUtils.setLayoutSize(itemView, ScreenUtils.dp2px(itemView.getContext(), 62), ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

}
