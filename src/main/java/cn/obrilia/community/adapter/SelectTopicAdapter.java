/*
 * Lists topics to choose from. Each row shows the topic name and shows the check mark only when
 * isSelected() is true. The adapter does not change selection itself: a tap only passes the
 * position to the optional IListener, which must update the beans and refresh the list for the
 * mark to move.
 */
package cn.obrilia.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.SelectTopicBean;
import cn.obrilia.community.R;

import java.util.List;

public class SelectTopicAdapter extends RecyclerView.Adapter<SelectTopicAdapter.ViewHolder> {

    private List<SelectTopicBean> mData;

    public SelectTopicAdapter(List<SelectTopicBean> data) {
        mData = data;
    }

    public interface IListener {
        void onItemClickListener(int position);
    }

    private IListener mIListener;

    public void setIListener(IListener IListener) {
        mIListener = IListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_topic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SelectTopicBean selectTopicBean = mData.get(position);
        // Both branches set the visibility, so a recycled row never carries over the previous
        // topic's mark.
        if (selectTopicBean.isSelected()) {
            holder.mIvSelector.setVisibility(View.VISIBLE);
        } else {
            holder.mIvSelector.setVisibility(View.GONE);
        }
        // The name comes from the nested getTopicBean(), so each bean is expected to hold a topic.
        holder.mTvTopicName.setText(selectTopicBean.getTopicBean().topicName);
        // The whole cl_root_view row is the tap target. Without a listener the tap does nothing.
        holder.mClRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIListener != null) {
                    mIListener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mClRootView;
        private TextView mTvTopicName;
        private ImageView mIvSelector;

        public ViewHolder(View view) {
            super(view);
            mClRootView = (ConstraintLayout) view.findViewById(R.id.cl_root_view);
            mTvTopicName = (TextView) view.findViewById(R.id.tv_topic_name);
            mIvSelector = (ImageView) view.findViewById(R.id.iv_selector);
        }
    }

}
