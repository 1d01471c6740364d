/*
 * Shows tag categories as a single-choice list and hands out the chosen category's tags in batches
 * of 16. Tapping an unselected category moves the isSelector flag to it, redraws the list and
 * notifies the listener. getSelectorTagContents must run first: it gathers the selected category's
 * tags, splits them into pages and resets to page 0. getChangeBatchData then cycles through the
 * mCurPageList left by that call.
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
import cn.obrilia.comm.bean.TagContentBean;
import cn.obrilia.comm.bean.UserTagBean;
import cn.obrilia.comm.imp.OnRecyclerItemClickListener;
import cn.obrilia.comm.utils.UIUtils;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:   标签适配器
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {

    private Context mContext;
    //初始化数据源
    private List<UserTagBean> mData;
    // 当前内容批次索引
    private int mCurPageIndex = 0;
    private List<List<TagContentBean>> mCurPageList;

    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public TagAdapter(Context mContext, List<UserTagBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag_type_view, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        UserTagBean bean = mData.get(position);

        UIUtils.setText(holder.mAtvContent, bean.tagTypeName);
        // The selected category's text is drawn in colorFF1B1F38 and the others in colorFF838490.
        if (bean.isSelector) {
            UIUtils.setTextColor(holder.mAtvContent, R.color.colorFF1B1F38);
        } else {
            UIUtils.setTextColor(holder.mAtvContent, R.color.colorFF838490);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap on an unselected row acts. It makes that row the sole selected one
                // and redraws every row, so the old choice changes colour too.
                if (!bean.isSelector) {
                    for (int i = 0; i < mData.size(); i++) {
                        UserTagBean tagBean = mData.get(i);
                        tagBean.isSelector = i == position;
                    }
                    notifyDataSetChanged();
                    if (onRecyclerItemClickListener != null) {
                        onRecyclerItemClickListener.itemClick(v, position);
                    }
                }
            }
        });
    }

    /**
     * 获取当前选中的 content
     */
    public List<TagContentBean> getSelectorTagContents() {
        // Rereading the selection always restarts at the first batch.
        mCurPageIndex = 0;
        List<TagContentBean> contentBeans = new ArrayList<>();
        for (UserTagBean bean : mData) {
            if (bean.isSelector) {
                // Only the first selected category counts; if none is selected, the list stays
                // empty.
                contentBeans.addAll(bean.tags);
                break;
            }
        }
        // Pages are consecutive slices of 16, and the last one may be shorter: 40 tags give pages
        // of 16, 16 and 8. With no tags there are no pages, so get(0) throws
        // IndexOutOfBoundsException.
        mCurPageList = Lists.partition(contentBeans, 16);
        return mCurPageList.get(mCurPageIndex);
    }

    /**
     * 点击换一批
     */
    public List<TagContentBean> getChangeBatchData() {
        // Moves one page forward and wraps to 0 after the last one, so with 3 pages repeated calls
        // return pages 1, 2, 0, 1. mCurPageList starts as null, so getSelectorTagContents must
        // have run first.
        mCurPageIndex += 1;
        if (mCurPageIndex > mCurPageList.size() - 1) {
            mCurPageIndex = 0;
        }
        return mCurPageList.get(mCurPageIndex);
    }


    @Override
    public int getItemCount() {
        //获多数据源的长度以增加整个Item的数量
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView mAtvContent;
        private final View mViewIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            mAtvContent = itemView.findViewById(R.id.atv_content);
            mViewIndicator = itemView.findViewById(R.id.view_indicator);
        }
    }
}
