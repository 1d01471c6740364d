/*
 * Shows a list of donation targets, each with a title, a picture and a coin amount, and reports
 * taps on each row's donate label. The base adapter holds the rows in mData and the context in
 * mContext. onCreateDataViewHolder inflates one row layout, and onBindViewDataHolder fills it and
 * then wires its click through initHolderEvent to the listener set from outside.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.HealerStartDonateBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusImageView;
import cn.obrilia.my.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 疗愈星  输送捐助的适配器
 */
public class HealerTreeDonateAdapter extends BaseRecyclerAdapter<HealerTreeDonateAdapter.ViewHolder, HealerStartDonateBean.Child> {

    public HealerTreeDonateAdapter(Context context, List<HealerStartDonateBean.Child> child) {
        super(context, child);
    }


    /**
     * Optional. It is read when the click happens, not when the row is bound, so it can be set or
     * replaced after rows are shown; while it is null, taps do nothing.
     */
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        HealerStartDonateBean.Child item = mData.get(position);
        UIUtils.setText(holder.mAtvTitle, item.name);
        // The stored img value goes through QiuNiuManger.getUrlPath to become the address that
        // Glide loads into the rounded image.
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(item.img), holder.mRriContent);
        // The coin count is turned into a string and passed as the format argument of
        // how_match_healer_start_s.
        UIUtils.setText(holder.mAtvDonate, R.string.how_match_healer_start_s, String.valueOf(item.healerCoin));

        // A new drawable is built on every bind, so each donate label owns its own outline: a 1dp
        // white stroke with a 50dp corner radius, which gives fully rounded ends to any label up
        // to 100dp tall.
        GradientDrawable gradientDrawableCompat = GradientDrawableCompat.getDrawable();

        gradientDrawableCompat.setStroke(ScreenUtils.dp2px(mContext, 1), UIUtils.getColor(R.color.colorWhite));
        gradientDrawableCompat.setCornerRadius(ScreenUtils.dp2px(mContext, 50));

        ViewCompat.setBackground(holder.mAtvDonate, gradientDrawableCompat);
        UIUtils.setForeground(holder.mRriContent, R.color.color4D0F0F10);
        initHolderEvent(holder, position);
    }


    /**
     * Only the donate label takes clicks, not the whole row; the position passed on is the one
     * captured when this row was last bound.
     */
    private void initHolderEvent(ViewHolder holder, int position) {
        holder.mAtvDonate.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.clickItem(v, position);
                }
            }
        });

    }


    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_healer_tree_donate_start_view, parent, false));
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final RoundRadiusImageView mRriContent;
        private final AppCompatTextView mAtvTitle;
        private final AppCompatTextView mAtvDonate;

        public ViewHolder(View view) {
            super(view);
            mRriContent = view.findViewById(R.id.rri_content);
            mAtvTitle = view.findViewById(R.id.atv_title);
            mAtvDonate = view.findViewById(R.id.atv_donate);
        }
    }
}
