/*
 * Renders MessageTabBean entries as a single-select tab strip. The checked tab gets 22-size bold
 * text and a visible rounded indicator, and unchecked tabs get size 18 without bold or indicator.
 * As in the click handler, isCheck in the shared list is the only selection state. A tap on an
 * unchecked tab resets every flag, requests a redraw and then notifies the listener. selectorTab
 * selects by index, and getTabType reads the type of the tab at an index, falling back to 0 on any
 * failure.
 */
package cn.obrilia.message.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.MessageTabBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.message.R;

import java.util.List;

public class MessageTabAdapter extends RecyclerView.Adapter<MessageTabAdapter.ViewHolder> {

    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    private final Context mContext;
    /**
     * The caller's list is kept by reference, so selection flags written here are shared with the
     * caller.
     */
    private final List<MessageTabBean> mData;

    public MessageTabAdapter(Context context, List<MessageTabBean> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_tab_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageTabBean bean = mData.get(position);
        UIUtils.setText(holder.mAtvContent, bean.content);
        // Both branches set size, indicator and bold, because a recycled holder keeps whatever the
        // previous row set.
        if (bean.isCheck) {
            //选中
            UIUtils.setTextSize(holder.mAtvContent, 22);
            holder.mViewIndicator.setVisibility(View.VISIBLE);
            // Bold is faked through the text paint, so no bold typeface is needed.
            holder.mAtvContent.getPaint().setFakeBoldText(true);
        } else {
            //未选中
            UIUtils.setTextSize(holder.mAtvContent, 18);
            holder.mViewIndicator.setVisibility(View.GONE);
            holder.mAtvContent.getPaint().setFakeBoldText(false);
        }
        // The listener is recreated per bind and captures this row's bean and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.isCheck) {
                    //状态重置
                    for (MessageTabBean data : mData) {
                        // Only the entry equal to the tapped bean stays checked, which keeps
                        // exactly one tab selected when the beans are distinct.
                        data.isCheck = DataUtils.equals(data, bean);
                    }
                    // The redraw is requested before the listener runs; the flags are already
                    // updated either way.
                    notifyDataSetChanged();
                    if (null != onRVItemClickListener) {
                        onRVItemClickListener.clickItem(v, position);
                    }
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView mAtvContent;
        private final View mViewIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            mAtvContent = itemView.findViewById(R.id.atv_content);
            mViewIndicator = itemView.findViewById(R.id.view_indicator);
            //indicator-背景
            GradientDrawable drawable = GradientDrawableCompat.getDrawable();
            drawable.setColor(UIUtils.getColor(R.color.colorFFEF995E));
            drawable.setCornerRadius(ScreenUtils.dp2px(itemView.getContext(), 10));
            ViewCompat.setBackground(mViewIndicator, drawable);
        }
    }

    /**
     * 切换 Tab 状态
     *
     * @param selectorTab Tab 下标
     */
    public void selectorTab(int selectorTab) {
        try {
            // An out-of-range index throws here before the loop runs, so the old selection is
            // kept. For example, index 4 with 2 tabs changes nothing.
            MessageTabBean bean = mData.get(selectorTab);
            for (MessageTabBean data : mData) {
                data.isCheck = DataUtils.equals(bean, data);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前是 消息|关系消息
     *
     * @param selectorTab Tab 下标
     * @return Tab 类型，出错时为 0
     */
    public int getTabType(int selectorTab) {
        try {
            // An invalid index or null entry lands in the catch, and 0 is returned.
            return mData.get(selectorTab).type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
