/*
 * Adapter for a row of wish-type tabs that share the screen width equally. Selection lives in each
 * bean's isSelector flag. Binding shows the check icon and dark text only for the flagged tab.
 * Tapping an unselected tab calls selectorTab, which flags only that index and redraws every row,
 * and then it notifies OnRVItemClickListener. getSelectorIndex reads the choice back. The list is
 * held by reference, so outside edits to the beans show up on the next bind.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.WishTypeBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.matching.R;

import java.util.List;

public class WishTypeAdapter extends RecyclerView.Adapter<WishTypeAdapter.ViewHolder> {
    private final Context mContext;
    private final List<WishTypeBean> mData;
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public WishTypeAdapter(Context context, List<WishTypeBean> list) {
        this.mContext = context;
        this.mData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item count is read when each holder is created and used to split the screen width.
        // Holders made before the list changed size keep their old width.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wish_type_view, parent, false), mData.size());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WishTypeBean wishTypeBean = mData.get(position);

        UIUtils.setText(holder.mBtvContent, wishTypeBean.content);
        holder.mAivSelect.setVisibility(wishTypeBean.isSelector ? View.VISIBLE : View.GONE);

        UIUtils.setTextColor(holder.mBtvContent, wishTypeBean.isSelector ? R.color.colorFF0F0F10 : R.color.colorFFB8B9BA);
        holder.mBtvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing, so there is no redundant
                // refresh and no repeat callback.
                if (!wishTypeBean.isSelector) {
                    // Selection is updated before the listener runs, so the listener can already
                    // see the new index through getSelectorIndex.
                    selectorTab(position);
                    if (onRVItemClickListener != null) {
                        onRVItemClickListener.clickItem(v, position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }


    /**
     * 获取已选择的tab
     */
    public int getSelectorIndex() {
        // Returns the index of the first flagged bean, found with indexOf. If no bean is flagged,
        // the result is -1.
        for (WishTypeBean wishTypeBean : mData) {
            if (wishTypeBean.isSelector) {
                return mData.indexOf(wishTypeBean);
            }
        }

        return -1;
    }

    /**
     * Sets the flag on the given index and clears it everywhere else. A position outside the list
     * clears every tab, so getSelectorIndex then returns -1. notifyDataSetChanged rebinds all rows
     * so the old tab loses its check.
     */
    public void selectorTab(int position) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isSelector = i == position;
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mBtvContent;
        private final AppCompatImageView mAivSelect;

        public ViewHolder(View itemView, int size) {
            super(itemView);

            mBtvContent = itemView.findViewById(R.id.btv_content);
            mAivSelect = itemView.findViewById(R.id.aiv_select);

            Context context = itemView.getContext();

            // These params come from inflating against the parent. Width is integer screen width
            // divided by tab count: a 1080px screen with 4 tabs gives 270px each, and with 7 tabs
            // the leftover pixels go unused. Height fills the parent.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(context) / size;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            itemView.setLayoutParams(layoutParams);
        }
    }
}
