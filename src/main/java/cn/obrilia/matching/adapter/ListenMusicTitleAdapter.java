/*
 * Shows a row of selectable style titles, one per ListenMusicStyleBean, with the selected row
 * drawn with a visible rounded indicator and highlight text colour and every other row in grey
 * with an invisible indicator. Binding only reads each bean's isCheck flag. A click on an
 * unselected row calls selectorTab, which rewrites isCheck across the whole list so only the
 * clicked index is set and redraws every row, and then forwards the click to the optional
 * listener. Selection state therefore lives in the caller's beans, not in the adapter.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.ListenMusicStyleBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRecyclerItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.matching.R;

import java.util.List;

public class ListenMusicTitleAdapter extends RecyclerView.Adapter<ListenMusicTitleAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Held as passed in, so the isCheck values written by selectorTab are visible to whoever owns
     * this list.
     */
    private final List<ListenMusicStyleBean> mData;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public ListenMusicTitleAdapter(@NonNull Context context, List<ListenMusicStyleBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * The click handler captures the bean and position of this bind; it stays in step with the
     * data because any selection change goes through selectorTab, which rebinds every row.
     */
    private void initHolderEvent(@NonNull ViewHolder holder, int position) {
        ListenMusicStyleBean bean = mData.get(position);

        holder.itemView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // Tapping the row that is already selected does nothing, so the listener only
                // hears about real changes of selection.
                if (!bean.isCheck) {
                    selectorTab(position);
                    if (onRecyclerItemClickListener != null) {
                        onRecyclerItemClickListener.itemClick(v, position);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listen_music_title_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListenMusicStyleBean listenMusicStyleBean = mData.get(position);

        // A fresh indicator drawable is built on every bind, so holders never share one drawable
        // instance.
        ViewCompat.setBackground(holder.mViewIndicator, createIndicatorDrawable());
        UIUtils.setText(holder.mAtvContent, listenMusicStyleBean.name);

        if (listenMusicStyleBean.isCheck) {
            holder.mViewIndicator.setVisibility(View.VISIBLE);
            UIUtils.setTextColor(holder.mAtvContent, R.color.colorFFF9E900);
        } else {
            holder.mViewIndicator.setVisibility(View.INVISIBLE);
            UIUtils.setTextColor(holder.mAtvContent, R.color.colorFF999999);
        }

        initHolderEvent(holder, position);
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    /**
     * Marks the element at index i as checked and every other element as unchecked; an
     * out-of-range i leaves none checked. indexOf returns the first equal element, so with
     * duplicates the later copies get the earlier index: for a list [a, a] and i = 1, both lookups
     * give 0 and nothing ends up checked.
     */
    public void selectorTab(int i) {
        for (ListenMusicStyleBean listenMusicStyleBean : mData) {
            listenMusicStyleBean.isCheck = mData.indexOf(listenMusicStyleBean) == i;
        }
        // The whole list is redrawn because both the old and the new selected rows change
        // appearance.
        notifyDataSetChanged();
    }

    /**
     * The 2dp corner radius is converted to pixels for this context's screen density.
     */
    private Drawable createIndicatorDrawable() {
        GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
        gradientDrawable.setColor(UIUtils.getColor(R.color.colorFFF9E900));
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 2));
        return gradientDrawable;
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
