/*
 * Shows a list of duration and price pairs as table rows, each with two tappable value fields and
 * an add or reduce button. The base adapter supplies mData and mContext. Binding shows the column
 * titles only on the first row and the add button only on the last row. Taps go out through
 * OnItemClickInfoListener. The host then writes back through selectorItemPrice,
 * selectorItemDuration or removeItem, and each of these redraws the whole list.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.AddedHealerServiceBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.my.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class AddedServiceContentAdapter extends BaseRecyclerAdapter<AddedServiceContentAdapter.ViewHolder, AddedHealerServiceBean.PriceDuration> {

    /**
     * Optional receiver for row taps; while it is null, taps do nothing.
     */
    private OnItemClickInfoListener onItemClickInfoListener;

    public void setOnItemClickInfoListener(OnItemClickInfoListener onItemClickInfoListener) {
        this.onItemClickInfoListener = onItemClickInfoListener;
    }

    public AddedServiceContentAdapter(Context context, List<AddedHealerServiceBean.PriceDuration> data) {
        super(context, data);
    }


    /**
     * The body runs inside try, so a row whose durationBean or priceBean is null throws at the
     * text step. The exception is only printed, and the row keeps its titles and status but not
     * its texts.
     */
    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        try {
            // Titles belong only above the first row, so the list reads as one table; with three
            // rows, only row 0 shows them.
            if (position == 0) {
                holder.mAtvDurationTitle.setVisibility(View.VISIBLE);
                holder.mAtvPriceTitle.setVisibility(View.VISIBLE);
            } else {
                holder.mAtvDurationTitle.setVisibility(View.GONE);
                holder.mAtvPriceTitle.setVisibility(View.GONE);
            }

            // Only the last row offers add, and every other row offers reduce. With a single row,
            // that row is both first and last, so it shows the titles and the add icon.
            if (position == mData.size() - 1) {
                holder.mAivStatus.setImageResource(R.mipmap.icon_price_service_add);
                holder.mAtvStatusWord.setText(R.string.txt_add_one);
            } else {
                holder.mAivStatus.setImageResource(R.mipmap.icon_price_service_reduce);
                holder.mAtvStatusWord.setText(R.string.txt_reduce_one);
            }
            AddedHealerServiceBean.PriceDuration entry = mData.get(position);
            AddedHealerServiceBean.Duration durationBean = entry.durationBean;
            AddedHealerServiceBean.Price priceBean = entry.priceBean;

            // Each value is joined directly to its unit with no space; a duration 30 with unit min
            // shows as 30min.
            UIUtils.setText(holder.mAtvDuration, durationBean.duration + durationBean.durationCompany);
            UIUtils.setText(holder.mAtvPrice, priceBean.price + priceBean.priceCompany);

            // Each view gets its own drawable from createDrawable, so the two backgrounds never
            // share one GradientDrawable instance.
            ViewCompat.setBackground(holder.mAtvPrice, createDrawable());
            ViewCompat.setBackground(holder.mAtvDuration, createDrawable());
            // Listeners are attached again on every bind so the captured position matches the row
            // this recycled holder now shows.
            initHolderEvent(holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the chosen price of one row and redraws all rows; an out-of-range position throws
     * inside try, is printed, and leaves the list unchanged.
     */
    public void selectorItemPrice(int position, AddedHealerServiceBean.Price priceBean) {
        try {
            mData.get(position).priceBean = priceBean;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as selectorItemPrice but for the duration; the row's price is kept.
     */
    public void selectorItemDuration(int position, AddedHealerServiceBean.Duration durationBean) {
        try {
            mData.get(position).durationBean = durationBean;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Light fill with 8dp corners, built fresh on every call.
     */
    private GradientDrawable createDrawable() {
        final GradientDrawable createDrawable = GradientDrawableCompat.getDrawable();
        createDrawable.setColor(UIUtils.getColor(R.color.colorFFF3F4F8));
        createDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 8));
        return createDrawable;
    }

    /**
     * The clicks go through DelayClickView. The position is fixed at bind time and stays correct
     * because every change to mData in this class is followed by a full refresh.
     */
    private void initHolderEvent(ViewHolder holder, int position) {
        holder.mAivStatus.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onItemClickInfoListener != null) {
                    // isAdd is computed at click time from the current list size, so it is true
                    // only for the last row, matching the icon chosen in binding.
                    onItemClickInfoListener.onClickStatus(v, position, position == mData.size() - 1);
                }
            }
        });
        holder.mAtvDuration.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onItemClickInfoListener != null) {
                    onItemClickInfoListener.onClickDuration(v, position);
                }
            }
        });
        holder.mAtvPrice.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onItemClickInfoListener != null) {
                    onItemClickInfoListener.onClickPrice(v, position);
                }
            }
        });

    }

    /**
     * Removing shifts every later row's index, so the full refresh rebinds them and gives their
     * listeners the new positions.
     */
    public void removeItem(int position) {
        try {
            mData.remove(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_service_price_view, parent, false));
    }

    /**
     * Callbacks for the three tappable parts of a row; the host decides what add or reduce does to
     * the data.
     */
    public interface OnItemClickInfoListener {

        void onClickStatus(View v, int position, boolean isAdd);

        void onClickDuration(View v, int position);

        void onClickPrice(View v, int position);
    }


    /**
     * Caches the views of item_add_service_price_view; the status icon uses the id biv_status.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView mAtvDuration;
        private final AppCompatTextView mAtvPrice;
        private final AppCompatImageView mAivStatus;
        private final AppCompatTextView mAtvStatusWord;
        private final AppCompatTextView mAtvDurationTitle;
        private final AppCompatTextView mAtvPriceTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAtvDuration = itemView.findViewById(R.id.atv_duration);
            mAtvPrice = itemView.findViewById(R.id.atv_price);
            mAivStatus = itemView.findViewById(R.id.biv_status);
            mAtvStatusWord = itemView.findViewById(R.id.atv_status_word);
            mAtvDurationTitle = itemView.findViewById(R.id.atv_duration_title);
            mAtvPriceTitle = itemView.findViewById(R.id.atv_price_title);
        }
    }
}
