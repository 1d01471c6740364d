/*
 * Shows text tabs from MsgTabBean items with one tab checked. The checked tab gets white text on
 * its own checkRes background, and the others get dark text with no background. A click on an
 * unchecked tab runs selectorTab first and the listener second, so the listener sees the new
 * state.
 */
package cn.obrilia.my.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.MsgTabBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.my.R;

import java.util.List;

public class HealerTabAdapter extends RecyclerView.Adapter<HealerTabAdapter.ViewHolder> {
    private List< MsgTabBean> mData;
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public HealerTabAdapter(List<MsgTabBean> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_healer_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final MsgTabBean msgTabBean = mData.get(position);
        UIUtils.setText(holder.mTvTab, msgTabBean.tabContent);
        if (msgTabBean.isCheck) {
            UIUtils.setTextColor(holder.mTvTab, R.color.colorWhite);
            holder.mTvTab.setBackgroundResource(msgTabBean.checkRes);
        } else {
            UIUtils.setTextColor(holder.mTvTab, R.color.colorFF0F0F10);
            // Resource id 0 removes any background left over from when this recycled holder showed
            // a checked tab.
            holder.mTvTab.setBackgroundResource(0);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the checked tab does nothing, so the listener fires only when the
                // selection changes.
                if (!msgTabBean.isCheck) {
                    selectorTab(position);
                    if (onRVItemClickListener != null) {
                        onRVItemClickListener.clickItem(v, position);
                    }
                }
            }
        });
    }

    public void selectorTab(final int position) {
        // A null or empty list returns before the loop. A position outside the list unchecks every
        // tab, e.g. position 5 with three tabs.
        if (DataUtils.isEmptyList(mData)) return;
        for (int i = 0, size = mData.size(); i < size; i++) {
            MsgTabBean msgTabBean = mData.get(i);
            msgTabBean.isCheck = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, matching the guard in selectorTab.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTab;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTab = itemView.findViewById(R.id.tv_tab);
        }
    }
}
