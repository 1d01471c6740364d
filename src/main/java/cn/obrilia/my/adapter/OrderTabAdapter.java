/*
 * Shows a row of order tabs from MsgTabBean items, where each bean's isCheck flag drives the
 * selector mark and the text color. A tap on an unchecked tab is passed to an optional
 * OnRVItemClickListener, and the host is expected to call selectorTab to move the check mark. A
 * tap on the tab that is already checked is ignored.
 */
package cn.obrilia.my.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.MsgTabBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.my.R;

import java.util.List;

/**
 * @desc: 订单Tab内容
 */
public class OrderTabAdapter extends RecyclerView.Adapter<OrderTabAdapter.ViewHolder> {
    private List<MsgTabBean> mData;
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public OrderTabAdapter(List<MsgTabBean> data) {
        // The list is stored as passed, and selectorTab writes isCheck back into its beans.
        mData = data;
    }

    @NonNull
    @Override
    public OrderTabAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        MsgTabBean data = mData.get(position);
        UIUtils.setText(holder.mTvTab, data.tabContent);
        // The selector view is removed from layout with GONE rather than INVISIBLE whenever the
        // tab is unchecked.
        holder.mIvSelector.setVisibility(data.isCheck ? View.VISIBLE : View.GONE);
        UIUtils.setTextColor(holder.mTvTab, data.isCheck ? R.color.colorFF1B1F38 : R.color.colorFFB1B2C0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the current tab does nothing, so the listener never fires twice for the
                // same selection.
                if (data.isCheck) return;
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.clickItem(view, position);
                }
            }
        });
        // The count view is cast to AppCompatTextView here, so the item_order_tab layout must use
        // that type for tv_msg_count.
        UIUtils.showDotNum(data.msgCount, (AppCompatTextView) holder.mTvMsgCount);
    }


    /**
     * Makes the tab at position the only checked one and redraws all rows. A position outside
     * 0..size-1 leaves every tab unchecked. A null or empty list returns early without a refresh.
     */
    public void selectorTab(int position) {
        if (DataUtils.isEmptyList(mData)) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            MsgTabBean msgTabBean = mData.get(i);
            msgTabBean.isCheck = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTab;
        private final TextView mTvMsgCount;
        private final View mIvSelector;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvTab = (TextView) itemView.findViewById(R.id.tv_tab);
            mTvMsgCount = (TextView) itemView.findViewById(R.id.tv_msg_count);
            mIvSelector = itemView.findViewById(R.id.iv_selector);
        }
    }
}
