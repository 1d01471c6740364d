/*
 * Lays out a row of message tabs that keeps exactly one selected. Each tab shows its text and an
 * unread badge, and its colour depends on isCheck. Clicking an unselected tab calls selectorTab,
 * which rewrites every isCheck flag and refreshes the list, then tells the optional item listener.
 */
package cn.obrilia.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.MsgTabBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.community.R;

import java.util.List;

public class MsgTabAdapter extends RecyclerView.Adapter<MsgTabAdapter.ViewHolder> {

    private List<MsgTabBean> mData;

    public MsgTabAdapter(List<MsgTabBean> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_notify_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MsgTabBean msgTabBean = mData.get(position);
        UIUtils.setText(holder.mTvTab, msgTabBean.tabContent);
        UIUtils.setTextColor(holder.mTvTab, msgTabBean.isCheck ? R.color.colorFF1B1F38 : R.color.colorFFB1B2C0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the tab that is already selected are ignored, so the listener fires
                // only when the selection changes.
                if (!msgTabBean.isCheck) {
                    selectorTab(position);
                    if (onRVItemClickListener != null) {
                        onRVItemClickListener.clickItem(v, position);
                    }
                }
            }
        });
        // The cast assumes tv_msg_count is an AppCompatTextView in the layout; any other view type
        // would throw ClassCastException on bind.
        UIUtils.showDotNum(msgTabBean.msgCount, (AppCompatTextView) holder.mTvMsgCount, true);
    }

    /**
     * Sets isCheck true only at position and false everywhere else, then redraws all rows. A null
     * or empty list returns at once. A position outside the list leaves no tab selected.
     */
    public void selectorTab(int position) {
        if (DataUtils.isEmptyList(mData)) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            MsgTabBean tabBean = mData.get(i);
            tabBean.isCheck = (i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTab;
        private TextView mTvMsgCount;
        private ImageView mIvSelector;

        public ViewHolder(View view) {
            super(view);
            mTvTab = (TextView) view.findViewById(R.id.tv_tab);
            mTvMsgCount = (TextView) view.findViewById(R.id.tv_msg_count);
            mIvSelector = (ImageView) view.findViewById(R.id.iv_selector);
        }
    }

    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }
}
