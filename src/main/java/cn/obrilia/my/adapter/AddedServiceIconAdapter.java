/*
 * Shows icon tiles with single selection. Each bind loads the image through GlideManger from a
 * path resolved by QiuNiuManger, and marks checked tiles with a tick and darker text. A tap first
 * runs selectorItem, which checks only the tapped tile and redraws, and then notifies the optional
 * listener. The host can read the choice with isSelector and getSelectEntry. Custom entries get a
 * leading icon, and their title falls back to a custom string when it is empty.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.AddedHealerServiceBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusImageView;
import cn.obrilia.my.R;

import java.util.List;

public class AddedServiceIconAdapter extends RecyclerView.Adapter<AddedServiceIconAdapter.ViewHolder> {

    private final Context mContext;
    private final List<AddedHealerServiceBean.Icon> mData;
    /**
     * Optional; a tap still changes the selection when this is null.
     */
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public AddedServiceIconAdapter(Context context, List<AddedHealerServiceBean.Icon> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public AddedServiceIconAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_added_healer_service_icon_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddedServiceIconAdapter.ViewHolder holder, int position) {
        AddedHealerServiceBean.Icon entry = mData.get(position);
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(entry.icon), holder.mRivContent);

        // A checked tile shows the tick and dark text; an unchecked tile hides the tick and uses
        // the lighter colour.
        holder.mAivCheck.setVisibility(entry.isCheck ? View.VISIBLE : View.GONE);
        UIUtils.setTextColor(holder.mAtvDesc, entry.isCheck ? R.color.colorFF0F0F10 : R.color.colorFFB1B2C0);
        // Clear any leading icon first, so a recycled holder that last showed a custom entry does
        // not keep its icon for a normal entry.
        holder.mAtvDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (entry.custom) {
            holder.mAtvDesc.setCompoundDrawablesWithIntrinsicBounds(UIUtils.getDrawable(R.mipmap.icon_added_service_custom), null, null, null);
            if (DataUtils.isEmpty(entry.title)) {
                UIUtils.setText(holder.mAtvDesc, DataUtils.getResString(R.string.custom));
            } else {
                UIUtils.setText(holder.mAtvDesc, entry.title);
            }
        } else {
            UIUtils.setText(holder.mAtvDesc, entry.title);
        }
        // Spacing: the first tile gets 15dp before and 12dp after, the last gets 15dp after, and
        // the others get 12dp after. A single tile takes the first branch, so it ends with 12dp
        // and not 15dp.
        ViewGroup.MarginLayoutParams itemView = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            itemView.setMargins(ScreenUtils.dp2px(mContext, 15), 0, ScreenUtils.dp2px(mContext, 12), 0);
        } else if (position == DataUtils.getListSize(mData) - 1) {
            itemView.setMargins(0, 0, ScreenUtils.dp2px(mContext, 15), 0);
        } else {
            itemView.setMargins(0, 0, ScreenUtils.dp2px(mContext, 12), 0);
        }

        initHolderEvent(holder, position);
    }

    private void initHolderEvent(@NonNull AddedServiceIconAdapter.ViewHolder holder, int position) {
        // The selection is updated before the listener runs, so getSelectEntry inside the callback
        // already returns the tapped tile. Tapping the checked tile again still refreshes and
        // notifies.
        holder.itemView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                selectorItem(position);
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.clickItem(v, position);
                }
            }
        });
    }

    /**
     * True when at least one entry is checked.
     */
    public boolean isSelector() {
        for (AddedHealerServiceBean.Icon icon : mData) {
            if (icon.isCheck) {
                return true;
            }
        }
        return false;
    }

    public void selectorItem(int index) {
        try {
            for (AddedHealerServiceBean.Icon icon : mData) {
                // Checks the entry whose index equals index and clears all others; passing -1 or
                // any index past the end clears the selection.
                icon.isCheck = mData.indexOf(icon) == index;
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First checked entry, or null when none is checked.
     */
    public AddedHealerServiceBean.Icon getSelectEntry() {
        for (AddedHealerServiceBean.Icon icon : mData) {
            if (icon.isCheck) {
                return icon;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final RoundRadiusImageView mRivContent;
        private final AppCompatTextView mAtvDesc;
        private final AppCompatImageView mAivCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRivContent = itemView.findViewById(R.id.riv_content);
            // The foreground tint is set once, when the holder is created, because it is the same
            // for every item.
            UIUtils.setForeground(mRivContent, R.color.color10000000);
            mAtvDesc = itemView.findViewById(R.id.atv_desc);
            mAivCheck = itemView.findViewById(R.id.aiv_check);
        }
    }
}
