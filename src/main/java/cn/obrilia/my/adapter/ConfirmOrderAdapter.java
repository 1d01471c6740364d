/*
 * Lists durations as tiles with single selection. The checked tile gets a different background.
 * Tapping an unchecked tile checks it, clears the rest, redraws, and then notifies the optional
 * listener; tapping the checked tile does nothing. The host reads the current choice with
 * getSelectTabIndex, which gives -1 when nothing is checked.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.AddedHealerServiceBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.my.R;

import java.util.List;

public class ConfirmOrderAdapter extends RecyclerView.Adapter<ConfirmOrderAdapter.ViewHolder> {

    private final Context mContext;
    private final List<AddedHealerServiceBean.Duration> mData;
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public ConfirmOrderAdapter(Context context, List<AddedHealerServiceBean.Duration> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public ConfirmOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_confirm_order_time_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConfirmOrderAdapter.ViewHolder holder, int position) {
        AddedHealerServiceBean.Duration entry = mData.get(position);
        // Value and unit are joined with no space; 60 with unit min shows as 60min.
        UIUtils.setText(holder.mAtvTime, entry.duration + entry.durationCompany);
        // The background follows the entry's isCheck flag, so a selection set in the data before
        // binding is shown as well.
        if (entry.isCheck) {
            holder.mRrlParent.setBackgroundResource(R.drawable.shape_check_healer_money_top_up_view);
        } else {
            holder.mRrlParent.setBackgroundResource(R.drawable.shape_default_healer_money_top_up_view);
        }
        initHolderEvent(holder, position);
    }

    private void initHolderEvent(@NonNull ConfirmOrderAdapter.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // Ignoring taps on the checked tile means the listener fires only when the
                // selection actually changes.
                if (!mData.get(position).isCheck) {
                    selectorTab(position);
                    if (onRVItemClickListener != null) {
                        onRVItemClickListener.clickItem(v, position);
                    }
                }
            }
        });
    }

    /**
     * Sets isCheck true only for the entry at position and false for all others. It is private, so
     * in this class only taps change the selection.
     */
    private void selectorTab(int position) {
        try {
            for (AddedHealerServiceBean.Duration data : mData) {
                data.isCheck = mData.indexOf(data) == position;
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index of the first checked entry, or -1 when none is checked, for example before any tap if
     * no entry arrived checked.
     */
    public int getSelectTabIndex() {
        for (AddedHealerServiceBean.Duration data : mData) {
            if (data.isCheck) {
                return mData.indexOf(data);
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final RoundRadiusLayout mRrlParent;
        private final AppCompatTextView mAtvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRrlParent = itemView.findViewById(R.id.rrl_parent);
            // All four corners are rounded to 8dp once at creation, since this does not vary per
            // item.
            mRrlParent.setRoundMode(RoundRadiusLayout.MODE_ALL);
            mRrlParent.setCornerRadius(ScreenUtils.dp2px(itemView.getContext(), 8));
            mAtvTime = itemView.findViewById(R.id.atv_time);
        }
    }
}
