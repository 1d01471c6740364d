/*
 * Renders a single-select row of tabs: the checked tab shows its select icon and dark text, and
 * the others show grey text. A tap on an unchecked tab calls selectorTab, which rewrites isCheck
 * on every bean and refreshes the list, then reports the position to OnRVItemClickListener. Taps
 * on the tab that is already checked are ignored.
 */
package cn.obrilia.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.CommunityTabBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.community.R;

import java.util.List;

/**
 *desc  TAB列表 Adapter
 */
public class TopicTabAdapter extends RecyclerView.Adapter<TopicTabAdapter.ViewHolder> {
    /**
     * List passed to the constructor. The isCheck flags on its beans are the only selection state.
     */
    private List<CommunityTabBean> mData;
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public TopicTabAdapter(List<CommunityTabBean> data) {
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_tab_view
                , parent
                , false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommunityTabBean bean = mData.get(position);
        UIUtils.setText(holder.mActvContent, bean.tabContent);
        holder.mAivSelect.setVisibility(bean.isCheck ? View.VISIBLE : View.GONE);
        UIUtils.setTextColor(holder.mActvContent, bean.isCheck ? R.color.colorFF0F0F10 : R.color.colorFFB8B9BA);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection happens before the callback, so the listener already sees the new
                // isCheck values.
                if (!bean.isCheck) {
                    selectorTab(position);
                    //点击回调
                    if (onRVItemClickListener != null) {
                        onRVItemClickListener.clickItem(v, position);
                    }
                }
            }
        });
    }

    /**
     * 选中的tab（其实就是选中位置）
     */
    public void selectorTab(int position) {
        // Returns early when DataUtils.isEmptyList reports the list empty. Otherwise sets isCheck
        // true only at position and false everywhere else, so position 2 of 4 gives false, false,
        // true, false. A position outside the list unchecks every tab.
        if (DataUtils.isEmptyList(mData)) return;
        for (int i = 0; i < mData.size(); i++) {
            if (i == position) {
                mData.get(i).isCheck = true;
            } else {
                mData.get(i).isCheck = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView mActvContent;
        private AppCompatImageView mAivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * 绑定视图
         */
        private void initView(View view) {
            mActvContent = view.findViewById(R.id.actv_content);
            mAivSelect = view.findViewById(R.id.aiv_select);
        }
    }
}
