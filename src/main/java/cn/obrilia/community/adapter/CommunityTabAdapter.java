/*
 * Draws a row of community tabs. The checked tab is larger (22 versus 16) and black, and the
 * others use a different colour. Selection is kept in the isCheck flags of the list. selectorTab
 * moves the selection and rebinds, and it is called both on tap and directly by callers that
 * switch tabs themselves. notifyNewRedAdapter sets whether the first tab shows the new-content
 * dot.
 */
package cn.obrilia.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.CommunityTabBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.community.R;

import java.util.List;

public class CommunityTabAdapter extends RecyclerView.Adapter<CommunityTabAdapter.ViewHolder> {

    private final List<CommunityTabBean> mData;
    /**
     * Only the tab at position 0 reads this flag. It stays set across rebinds until
     * notifyNewRedAdapter changes it.
     */
    private boolean mHasNewRed;
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public CommunityTabAdapter(List<CommunityTabBean> data) {
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_tab_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommunityTabBean bean = mData.get(position);
        UIUtils.setText(holder.mActvContent, bean.tabContent);
        UIUtils.setTextSize(holder.mActvContent, bean.isCheck ? 22 : 16);
        UIUtils.setTextColor(holder.mActvContent, bean.isCheck ? R.color.colorBlack : R.color.colorFF1B1F38);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the current tab is ignored. Otherwise the selection moves first, so the
                // listener sees the updated flags.
                if (!bean.isCheck) {
                    selectorTab(position);
                    if (onRVItemClickListener!=null){
                        onRVItemClickListener.clickItem(v,position);
                    }
                }
            }
        });

        // Both branches set visibility because rows are recycled; without this, a dot shown on the
        // first row would remain when its view is reused at another position.
        if (position == 0 && mHasNewRed) {
            holder.mCivNewCount.setVisibility(View.VISIBLE);
        } else {
            holder.mCivNewCount.setVisibility(
                    View.GONE);
        }

    }

    /**
     * A null or empty list returns without notifying. A position outside the list leaves every tab
     * unchecked; for example, position 7 with four tabs clears all four flags.
     */
    public void selectorTab(int position) {
        if (DataUtils.isEmptyList(mData)) return;
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isCheck = i == position;
        }
        notifyDataSetChanged();
    }

    public void notifyNewRedAdapter(boolean hasNewRed) {
        mHasNewRed = hasNewRed;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return mData==null?0:mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView mActvContent;
        private CircleImageView mCivNewCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            mActvContent = view.findViewById(R.id.actv_content);
            mCivNewCount = view.findViewById(R.id.civ_new_count);
        }
    }
}
