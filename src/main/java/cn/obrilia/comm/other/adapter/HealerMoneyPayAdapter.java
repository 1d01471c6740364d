/*
 * Lists top-up price options, each either a fixed option showing platform coins and money to two
 * decimals, or a custom entry that shows fixed labels. Selection lives in each bean's isCheck
 * flag. selectorTab marks only the matching index and redraws every row, and onBindViewHolder
 * picks the checked or default background from that flag. A tap on a custom item only reports
 * onSelectorCustom, while a tap on a fixed item selects it first and then reports onSelectorMoney.
 * isSelectorTab and getCustomEntity let the caller read back the selection and the custom entry.
 */
package cn.obrilia.comm.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.PayPriceConfigBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusLayout;

import java.util.List;

public class HealerMoneyPayAdapter extends RecyclerView.Adapter<HealerMoneyPayAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The caller's list is stored as is, so the isCheck changes made here are seen by whoever
     * holds the same list.
     */
    private final List<PayPriceConfigBean> mData;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public HealerMoneyPayAdapter(Context context, List<PayPriceConfigBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HealerMoneyPayAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_healer_money_pay_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PayPriceConfigBean healerMoneyBean = mData.get(position);
        // A custom row shows the custom and input labels instead of amounts.
        if (healerMoneyBean.isCustomMoney) {
            UIUtils.setText(holder.mAtvHealerMoney, R.string.custom);
            UIUtils.setText(holder.mAtvRmbMoney, R.string.input);
        } else {
            UIUtils.setText(holder.mAtvHealerMoney, "" + healerMoneyBean.platformCoin);
            // The money is formatted by NumberUtils to two decimals and then inserted into the
            // pay_money_s string.
            UIUtils.setText(holder.mAtvRmbMoney, DataUtils.getResString(R.string.pay_money_s, "" + NumberUtils.keep2Decimal(healerMoneyBean.money, 2)));
        }

        // The background follows isCheck, so the redraw after selectorTab is what moves the
        // highlight.
        if (healerMoneyBean.isCheck) {
            ViewCompat.setBackground(holder.mClParent, UIUtils.getDrawable(R.drawable.shape_check_healer_money_top_up_view));
        } else {
            ViewCompat.setBackground(holder.mClParent, UIUtils.getDrawable(R.drawable.shape_default_healer_money_top_up_view));
        }
        initHolderEvent(holder, position);
    }

    public void selectorTab(int position) {
        // Any exception is printed and swallowed, and in that case the redraw is skipped.
        try {
            for (PayPriceConfigBean bean : mData) {
                // Compares the first index whose element equals the bean with the target. For four
                // items and position 2 only the third becomes checked, and a position outside the
                // list, such as -1, clears every flag.
                bean.isCheck = mData.indexOf(bean) == position;
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHolderEvent(ViewHolder holder, int position) {
        holder.mClParent.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // Uses the position captured at bind time to decide whether the tapped item is the
                // custom entry.
                if (mData.get(position).isCustomMoney) {
                    // 点击是自定义
                    if (onItemClickListener != null) {
                        onItemClickListener.onSelectorCustom(v, position);
                    }
                } else {
                    // 选择的类型
                    selectorTab(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onSelectorMoney(v, position);
                    }
                }
            }
        });
    }

    /**
     * True as soon as any item is checked; an empty list gives false.
     */
    public boolean isSelectorTab() {
        boolean isSelectorTab = false;
        for (PayPriceConfigBean bean : mData) {
            if (bean.isCheck) {
                isSelectorTab = true;
                break;
            }
        }
        return isSelectorTab;
    }

    /**
     * Returns the first custom item, or null when the list has none.
     */
    public PayPriceConfigBean getCustomEntity() {
        PayPriceConfigBean bean = null;
        for (PayPriceConfigBean temp : mData) {
            if (temp.isCustomMoney) {
                bean = temp;
                break;
            }
        }
        return bean;
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView mAtvHealerMoney;
        private final AppCompatTextView mAtvRmbMoney;
        private final RoundRadiusLayout mClParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAtvHealerMoney = itemView.findViewById(R.id.atv_healer_money);
            mAtvRmbMoney = itemView.findViewById(R.id.atv_rmb_money);
            mClParent = itemView.findViewById(R.id.cl_parent);

            // Rounds all corners with an 8dp radius converted to pixels for this device.
            mClParent.setCornerRadius(ScreenUtils.dp2px(itemView.getContext(), 8.0F));
            mClParent.setRoundMode(RoundRadiusLayout.MODE_ALL);

            UIUtils.setClickForeground(mClParent);
        }
    }

    public interface OnItemClickListener {
        void onSelectorMoney(View view, int position);

        void onSelectorCustom(View view, int position);
    }
}
