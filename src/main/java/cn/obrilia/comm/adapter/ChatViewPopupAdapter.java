/*
 * Lists popup entries by name, one row per bean, with a divider under every row except the last.
 * Clicks are handed to an optional OnRVItemClickListener together with the row position. The
 * adapter keeps no selection state of its own.
 */
package cn.obrilia.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.ChatPopupWindowBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;

import java.util.List;

/**
 * Description: 聊天控制区域的点击展开
 */
public class ChatViewPopupAdapter extends RecyclerView.Adapter<ChatViewPopupAdapter.ViewHolder> {
    private OnRVItemClickListener onRVItemClickListener;
    private final Context mContext;
    private final List<ChatPopupWindowBean> mData;

    /**
     * 设置点击回调事件
     *
     * @param onRVItemClickListener
     */
    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    /**
     * 设置资源数据
     *
     * @param mData
     */
    public ChatViewPopupAdapter(Context context, List<ChatPopupWindowBean> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ChatViewPopupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the Context passed to the constructor rather than the parent's, and passes
        // parent only for layout parameters without attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_popup_window_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewPopupAdapter.ViewHolder holder, int position) {
        ChatPopupWindowBean bean = mData.get(position);
        UIUtils.setText(holder.mAtvContent, bean.name);
        // 最后一行不显示
        if (position == mData.size() - 1) {
            // Both branches set visibility because a recycled holder may carry a hidden divider
            // from the last row into another position; with 3 entries only position 2 hides it.
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it may be set after binding, while
                // position stays the value captured at bind.
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.clickItem(view, position);
                }
            }
        });
    }

    /**
     * 获取集合长度
     */
    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView mAtvContent;
        private final View mLine;

        /**
         * Looks up the text and divider views once per holder so each bind reuses them.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            mAtvContent = view.findViewById(R.id.atv_content);
            mLine = view.findViewById(R.id.line);
        }
    }


}
