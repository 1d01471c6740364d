/*
 * Displays report types as rows with a check icon and keeps the choice in each bean's isCheck
 * flag. Tapping an unchecked row clears every other flag, sets its own, redraws all rows and then
 * tells the OnRVItemClickListener. getCheckType later reads the chosen text back from the same
 * list. The flags live on the caller's beans, so the choice survives rebinds and is seen by anyone
 * holding that list.
 */
package cn.obrilia.comm.other.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.ReportTypeBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.UIUtils;

import java.util.List;

/**
 * desc:   举报类型适配器
 */
public class ReportTypeAdapter extends RecyclerView.Adapter<ReportTypeAdapter.ViewHolder> {

    public Context mContext;
    //初始化数据源
    public List<ReportTypeBean> mData;
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public ReportTypeAdapter(Context mContext, List<ReportTypeBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_report_type_view, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ReportTypeBean typeBean = mData.get(position);
        // The icon goes in the right-hand compound-drawable slot: icon_media_check for the checked
        // bean, icon_media_default for the rest.
        holder.mAtvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, typeBean.
                isCheck ? R.mipmap.icon_media_check : R.mipmap.icon_media_default, 0);
        UIUtils.setText(holder.mAtvContent, typeBean.text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already checked is ignored, so the listener fires only
                // when the choice changes. Example: with rows 0 to 2 and row 1 checked, tapping
                // row 2 leaves the flags as false, false, true and calls clickItem(v, 2); tapping
                // row 2 again does nothing.
                if (!typeBean.isCheck) {
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).isCheck = i == position;
                    }
                    // The whole list is redrawn because the row that was checked before must also
                    // swap its icon.
                    notifyDataSetChanged();
                    if (onRVItemClickListener != null) {
                        onRVItemClickListener.clickItem(v, position);
                    }
                }


            }
        });

    }

    /**
     * Returns the text of the first checked bean, or an empty string if no bean has been checked
     * yet.
     */
    public String getCheckType() {
        for (ReportTypeBean bean : mData) {
            if (bean.isCheck) {
                return bean.text;
            }
        }
        return "";
    }

    @Override
    public int getItemCount() {
        //获多数据源的长度以增加整个Item的数量
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView mAtvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mAtvContent = itemView.findViewById(R.id.atv_content);
        }
    }
}
