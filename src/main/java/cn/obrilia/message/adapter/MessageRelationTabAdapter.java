/*
 * Shows MessageRelationTabBean entries as single-select text tabs, colouring the checked one
 * differently from the rest. The selection lives in each bean's isCheck field inside the list the
 * caller passed in, so the caller and the adapter share that state. Tapping an unchecked tab
 * checks only that bean, tells the listener and refreshes. Tapping the checked tab does nothing.
 * selectorTab changes the selection by index from code without notifying the listener.
 */
package cn.obrilia.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.MessageRelationTabBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.message.R;

import java.util.List;

public class MessageRelationTabAdapter extends RecyclerView.Adapter<MessageRelationTabAdapter.ViewHolder> {
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    /**
     * The caller's list reference is stored, so isCheck changes made here are visible to the
     * caller.
     */
    private final List<MessageRelationTabBean> mData;
    private final Context mContext;

    public MessageRelationTabAdapter(Context context, List<MessageRelationTabBean> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_relation_tab_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageRelationTabBean bean = mData.get(position);
        UIUtils.setText(holder.mAtvContent, bean.content);
        // Both branches set a colour because recycled holders would otherwise keep the previous
        // row's colour.
        if (bean.isCheck) {
            UIUtils.setTextColor(holder.mAtvContent, R.color.colorFF0F0F10);
        } else {
            UIUtils.setTextColor(holder.mAtvContent, R.color.colorFFB8B9BA);
        }
        initEvent(holder, position);
    }

    private void initEvent(ViewHolder holder, int position) {
        // The bean is captured at bind time; the click compares list entries against it.
        MessageRelationTabBean bean = mData.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-tapping the selected tab is ignored, so the listener fires only when the
                // selection changes.
                if (!bean.isCheck) {
                    for (MessageRelationTabBean data : mData) {
                        // Only the entry that DataUtils.equals matches to the tapped bean stays
                        // checked; every other entry is cleared.
                        data.isCheck = DataUtils.equals(data, bean);
                    }
                    // The listener runs after isCheck is updated, so it already sees the new
                    // selection.
                    if (null != onRVItemClickListener) {
                        onRVItemClickListener.clickItem(v, position);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView mAtvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mAtvContent = itemView.findViewById(R.id.atv_content);
        }
    }

    /**
     * Checks only the entry at the given index. An out-of-range index, such as 5 with 3 tabs,
     * leaves every tab unchecked; any exception is printed and swallowed.
     */
    public void selectorTab(int selectorTab) {
        try {
            for (int i = 0; i < DataUtils.getListSize(mData); i++) {
                mData.get(i).isCheck = (i == selectorTab);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
