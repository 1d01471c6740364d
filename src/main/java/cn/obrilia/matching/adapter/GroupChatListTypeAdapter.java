/*
 * Draws a list of types from GroupChatTypeBean entries, where at most one is selected at a time
 * and the selection is stored in each bean's isCheck flag. Tapping an unselected entry makes it
 * the only flagged one, redraws every row and then tells the listener. Unlike the title row, no
 * indicator is shown. getSelectorTypeId returns the selected bean's id, or an empty string when
 * nothing is flagged.
 */
package cn.obrilia.matching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.GroupChatTypeBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.matching.R;

import java.util.List;

public class GroupChatListTypeAdapter extends RecyclerView.Adapter<GroupChatListTypeAdapter.ViewHolder> {

    /**
     * Kept as the caller's list itself, whose isCheck flags are changed in place when the user
     * taps a type.
     */
    private final List<GroupChatTypeBean> mData;
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public GroupChatListTypeAdapter(List<GroupChatTypeBean> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_chat_list_type_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GroupChatTypeBean bean = mData.get(position);
        UIUtils.setText(holder.mAtvContent, bean.title);
        // Selected entries are white at size 16 and the others grey at size 14.
        UIUtils.setTextColor(holder.mAtvContent, bean.isCheck ? R.color.colorWhite : R.color.colorFFB8B9BA);
        UIUtils.setTextSize(holder.mAtvContent, bean.isCheck ? 16 : 14);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the entry that is already selected is ignored, so the listener hears
                // only about real changes.
                if (!bean.isCheck) {
                    for (int i = 0; i < mData.size(); i++) {
                        // Sets the tapped position as the only flagged entry and clears every
                        // other one.
                        mData.get(i).isCheck = i == position;
                    }
                    // Redraws all rows so that the old and the new selection both update their
                    // style.
                    notifyDataSetChanged();
                    if (onRVItemClickListener != null) {
                        onRVItemClickListener.clickItem(v, position);
                    }
                }
            }
        });
    }

    /**
     * Scans for the first flagged bean and returns its id; the empty-string result stands for no
     * selection.
     */
    public String getSelectorTypeId() {
        for (GroupChatTypeBean bean : mData) {
            if (bean.isCheck) {
                return bean.id;
            }
        }
        return "";
    }

    @Override
    public int getItemCount() {
        // The count comes from DataUtils.getListSize rather than from mData.size() directly.
        return DataUtils.getListSize(mData);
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
