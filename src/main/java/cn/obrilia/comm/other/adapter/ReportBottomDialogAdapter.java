/*
 * Shows report reasons as plain text rows and passes the tapped row's position to a registered
 * IListener. The adapter keeps no selection of its own, so the caller maps the position back to an
 * entry in the list it supplied.
 */
package cn.obrilia.comm.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.ReportTypeBean;
import cn.obrilia.comm.utils.UIUtils;

import java.util.List;

/**
 * 举报 Type
 */
public class ReportBottomDialogAdapter extends RecyclerView.Adapter<ReportBottomDialogAdapter.ViewHolder> {

    public Context mContext;
    public List<ReportTypeBean> mData;
    private IListener mListener;

    /**
     * The click handler reads this field when the tap happens, so a listener set after binding
     * still gets clicks; a null listener makes taps do nothing.
     */
    public void setListener(IListener listener) {
        mListener = listener;
    }

    public ReportBottomDialogAdapter(Context context, List<ReportTypeBean> reportTypeBeans) {
        this.mContext = context;
        this.mData = reportTypeBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_report_bottom_dialog, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReportTypeBean bean = mData.get(position);
        UIUtils.setText(holder.mTvType, bean.text);
        holder.mTvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Sends the position this row was bound with, which the listener uses to index
                    // the same list passed to the constructor.
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvType = itemView.findViewById(R.id.tv_type);
        }
    }

    public interface IListener {
        // 点击回调
        void onItemClick(int position);
    }
}
