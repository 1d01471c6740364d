/*
 * Draws a row of titles, one per GroupChatTitleBean, where at most one is selected at a time. The
 * isCheck flag in each bean stores the selection: tapping an unselected title moves the flag,
 * redraws every row, then tells the listener. getSelectorKey and getSelectorType read the key and
 * type of the first selected bean and return 0 when none is selected.
 */
package cn.obrilia.matching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.GroupChatTitleBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.matching.R;

import java.util.List;

public class GroupChatListTitleAdapter extends RecyclerView.Adapter<GroupChatListTitleAdapter.ViewHolder> {

    /**
     * Kept as the caller's list itself; the isCheck flags are changed in place, so the caller sees
     * the new selection.
     */
    private final List<GroupChatTitleBean> mData;
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public GroupChatListTitleAdapter(List<GroupChatTitleBean> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_chat_list_title_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GroupChatTitleBean bean = mData.get(position);
        UIUtils.setText(holder.mAtvContent, bean.title);
        // Selected titles are white at size 16 and the others grey at size 14. INVISIBLE keeps the
        // indicator's space, so the text stays in place when the selection changes.
        UIUtils.setTextColor(holder.mAtvContent, bean.isCheck ? R.color.colorWhite : R.color.colorFFB8B9BA);
        UIUtils.setTextSize(holder.mAtvContent, bean.isCheck ? 16 : 14);
        holder.mViewIndicator.setVisibility(bean.isCheck ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title that is already selected does nothing and sends no callback.
                if (!bean.isCheck) {
                    for (int i = 0; i < mData.size(); i++) {
                        // After this loop only the tapped position is flagged, and any earlier
                        // selection is cleared.
                        mData.get(i).isCheck = i == position;
                    }
                    // A full refresh is used because both the old and the new selected row must be
                    // redrawn.
                    notifyDataSetChanged();
                    if (onRVItemClickListener != null) {
                        onRVItemClickListener.clickItem(v, position);
                    }
                }
            }
        });
    }

    /**
     * Returns the key of the first flagged bean. With nothing selected or an empty list it gives
     * 0, which looks the same as a bean whose key is 0.
     */
    public int getSelectorKey() {
        for (GroupChatTitleBean bean : mData) {
            if (bean.isCheck) {
                return bean.key;
            }
        }
        return 0;
    }

    public int getSelectorType() {
        for (GroupChatTitleBean bean : mData) {
            if (bean.isCheck) {
                return bean.type;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView mAtvContent;
        private final View mViewIndicator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAtvContent = itemView.findViewById(R.id.atv_content);
            mViewIndicator = itemView.findViewById(R.id.view_indicator);
        }
    }

}
