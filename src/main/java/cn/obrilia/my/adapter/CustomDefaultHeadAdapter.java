/*
 * Shows default heads in a square grid where at most one is checked at a time, through the isCheck
 * flag on each bean. A click on an unchecked item moves the check to it, calls the listener and
 * then refreshes. getCheckHead lets the caller read the current choice, and setAllNotCheck clears
 * it.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.CustomDefaultHeadBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.my.R;

import java.util.List;

public class CustomDefaultHeadAdapter extends RecyclerView.Adapter<CustomDefaultHeadAdapter.ViewHolder> {


    private final Context mContext;
    private final List<CustomDefaultHeadBean> mData;
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    /**
     * Columns per row. Each item is a square whose side is the screen width divided by this value,
     * so zero is not allowed.
     */
    private final int mLineCount;

    public CustomDefaultHeadAdapter(Context mContext, List<CustomDefaultHeadBean> mData, int mLineCount) {
        this.mContext = mContext;
        this.mData = mData;
        this.mLineCount = mLineCount;
    }

    @NonNull
    @Override
    public CustomDefaultHeadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_custom_default_head_view, parent, false), mLineCount);
    }

    /**
     * Returns the first checked bean, or null when none is checked or the list is empty.
     */
    public CustomDefaultHeadBean getCheckHead() {
        for (int i = 0, size = mData.size(); i < size; i++) {
            CustomDefaultHeadBean item = mData.get(i);
            if (item.isCheck) {
                return item;
            }
        }
        return null;
    }

    /**
     * Clears every check and redraws, after which getCheckHead returns null until another click.
     */
    public void setAllNotCheck() {
        for (int i = 0, size = mData.size(); i < size; i++) {
            CustomDefaultHeadBean customDefaultHeadBean = mData.get(i);
            customDefaultHeadBean.isCheck = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CustomDefaultHeadAdapter.ViewHolder holder, final int position) {
        final CustomDefaultHeadBean bean = mData.get(position);
        GlideManger.get().loadCenterInsideImage(QiuNiuManger.getUrlPath(bean.icon), holder.mAivHead);
        if (bean.isCheck) {
            holder.mViewSelector.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the selector's space, so cell content does not shift when the
            // selection moves.
            holder.mViewSelector.setVisibility(View.INVISIBLE);
        }
        LogUtils.w("onBindViewHolder--", QiuNiuManger.getUrlPath(bean.image) + "---" + bean.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the already checked item does nothing. Otherwise the flags change
                // before the listener runs, so getCheckHead called inside the listener already
                // returns the clicked item; the refresh comes last.
                if (!bean.isCheck) {
                    for (int i = 0, size = mData.size(); i < size; i++) {
                        CustomDefaultHeadBean customContentHeadBean = mData.get(i);
                        customContentHeadBean.isCheck = i == position;
                    }
                    if (onRVItemClickListener != null) {
                        onRVItemClickListener.clickItem(v, position);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView mAivHead;
        private final View mViewSelector;

        public ViewHolder(@NonNull View itemView, int lineCount) {
            super(itemView);
            Context context = itemView.getContext();
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Width and height are both screen width over lineCount, e.g. 1080 / 3 = 360 px for
            // each square cell.
            layoutParams.width = (ScreenUtils.getScreenWidth(context) / lineCount);
            layoutParams.height = (ScreenUtils.getScreenWidth(context) / lineCount);
            itemView.setLayoutParams(layoutParams);
            mAivHead = itemView.findViewById(R.id.aiv_head);
            mViewSelector = itemView.findViewById(R.id.view_selector);
        }
    }
}
