/*
 * Shows a row of tabs, each drawing its checked or default icon and its text from a shared list of
 * beans. A click that passes a one-second guard marks every bean equal to the clicked one as
 * checked and clears the rest. It then notifies the listener and redraws every row. setNotSelector
 * clears all checks, and getCheckTabIndex reads the first checked position back. The
 * isCanClickMediaTab flag, set in the constructor or through notifyImageTabData, enables or
 * disables every item view and switches the icon tint on each bind.
 */
package cn.obrilia.comm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.BaseTebBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;

import java.util.List;

public class BaseTabAdapter extends RecyclerView.Adapter<BaseTabAdapter.ViewHolder> {
    private final List<BaseTebBean> mData;
    /**
     * item点击的回调事件
     */
    private OnRVItemClickListener onRVItemClickListener;
    /**
     * 限制重复点击与时间
     */
    private long mClickTime;
    /**
     * Minimum gap in milliseconds between accepted clicks, measured against mClickTime.
     */
    private static final int DELAYED_TIME = 1000;
    /**
     * Read on every bind, so a change only shows after a redraw such as the one notifyImageTabData
     * triggers.
     */
    private boolean isCanClickMediaTab;

    /**
     * 设置资源数据
     */
    public BaseTabAdapter(List<BaseTebBean> data, boolean isCanClickMediaTab) {
        this.mData = data;
        this.isCanClickMediaTab = isCanClickMediaTab;
    }

    /**
     * 设置点击回调事件
     *
     * @param onRVItemClickListener
     */
    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    @NonNull
    @Override
    public BaseTabAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_tab_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseTabAdapter.ViewHolder holder, int position) {
        BaseTebBean bean = mData.get(position);
        // The icon follows isCheck, so the full refresh after a click swaps the checked and
        // default images.
        UIUtils.setImageRes(holder.mAivContent, bean.isCheck ? bean.checkRes : bean.defaultRes);
        UIUtils.setText(holder.mAtvWord, bean.text);
        if (isCanClickMediaTab) {
            holder.itemView.setEnabled(true);
            ImageViewCompat.setImageTintList(holder.mAivContent, UIUtils.getColorStateList(R.color.colorFF0F0F10));
        } else {
            holder.itemView.setEnabled(false);
            ImageViewCompat.setImageTintList(holder.mAivContent, UIUtils.getColorStateList(R.color.colorFFEDEDED));
        }
        holder.itemView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                // A click is accepted only when DELAYED_TIME has passed since the last click and
                // the tab is not already checked, so re-tapping the current tab never reaches the
                // listener.
                LogUtils.w("onClickView--", "点击了我");
                // 限制重复点击与时间，当前的tab已选中时不刷新
                if ((System.currentTimeMillis() - mClickTime) >= DELAYED_TIME && !bean.isCheck) {
                    // 更新数据
                    for (BaseTebBean tabBean : mData) {
                        // The shared list is updated in place before the listener runs, so the
                        // listener already sees the new check state.
                        tabBean.isCheck = bean.equals(tabBean);
                    }
                    if (onRVItemClickListener != null) {
                        // position is the index captured when this row was bound.
                        onRVItemClickListener.clickItem(view, position);
                    }
                    notifyDataSetChanged();
                }
                // The time is stamped on every click, rejected ones too, so rapid tapping keeps
                // extending the window: a click at 0 ms is accepted, one at 600 ms is rejected but
                // resets the clock, and one at 1200 ms is also rejected because only 600 ms have
                // passed.
                mClickTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * 都不能选中
     */
    public void setNotSelector() {
        // 更新数据
        for (BaseTebBean tabBean : mData) {
            tabBean.isCheck = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 获取当前选中的tab
     */
    public int getCheckTabIndex() {
        // The result is -1 when the list is empty or nothing is checked, otherwise the lowest
        // checked index.
        int tabIndex = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isCheck) {
                tabIndex = i;
                break;
            }
        }
        return tabIndex;
    }

    /**
     * 获取集合长度
     */
    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView mAivContent;
        private final TextView mAtvWord;

        public ViewHolder(@NonNull View view) {
            super(view);
            mAivContent = view.findViewById(R.id.atv_content);
            mAtvWord = view.findViewById(R.id.atv_word);
        }
    }

    /**
     * 更新媒体tab是否可点击并刷新
     *
     * @param isCanClickMediaTab
     */
    public void notifyImageTabData(boolean isCanClickMediaTab) {
        // Stores the flag and then rebinds all rows so each item's enabled state and tint are
        // reapplied.
        this.isCanClickMediaTab = isCanClickMediaTab;
        notifyDataSetChanged();
    }
}
