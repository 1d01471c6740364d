/*
 * Shows topic categories as vertical rows. Each row has a category title, an all-topics link and a
 * horizontal RecyclerView of that category's topics. The outer adapter keeps one child list per
 * position in mChildMap and refills it from the bean's value on every bind. It then creates a
 * ChildAdapter, swaps in a new one when a recycled row still holds another position's list, or
 * just notifies the existing one. Taps on the link or on a topic log a UMeng event and open a page
 * through ARouterIntent.
 */
package cn.obrilia.community.adapter;

import android.content.Context;
import android.os.Build;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.TopicContentBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusImageView;
import cn.obrilia.community.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc : 话题分类列表，内嵌横向话题列表
 */
public class TopicContentAdapter extends BaseRecyclerAdapter<TopicContentAdapter.ViewHolder, TopicContentBean> {
    /**
     * Maps an outer position to the list its ChildAdapter reads. Each list is created once per
     * position and kept for later binds, so a position always hands the same list object to its
     * child adapter.
     */
    private final ArrayMap<Integer, List<TopicContentBean.ChildBean>> mChildMap = new ArrayMap<>();

    public TopicContentAdapter(Context context, List<TopicContentBean> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topic_content_view, parent, false));
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        TopicContentBean data = mData.get(position);
        UIUtils.setText(holder.mAtvContent, data.typeName);
        holder.mAtvContent.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_topic_type_hot, 0, 0, 0);
        RecyclerView.Adapter adapter = holder.mRvChildContent.getAdapter();
        //holder复用，导致List复用，需要清除内容
        List<TopicContentBean.ChildBean> childDataList = mChildMap.get(position);
        // The first bind of a position creates its list, and later binds reuse it.
        if (childDataList == null) {
            childDataList = new ArrayList<>();
            mChildMap.put(position, childDataList);
        }
        // Clears before refilling, so a null or empty value leaves an empty child list instead of
        // the previous topics.
        childDataList.clear();
        if (!DataUtils.isEmptyList(data.value)) {
            childDataList.addAll(data.value);
        }
        // A fresh holder gets a horizontal layout manager and its first ChildAdapter. The layout
        // manager is set only here, so recycled holders keep the one they already have.
        if (adapter == null) {
            holder.mRvChildContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            ChildAdapter childAdapter = new ChildAdapter(mContext, childDataList);
            holder.mRvChildContent.setAdapter(childAdapter);
        } else if (((ChildAdapter) adapter).mData != childDataList) {
            //复用的holder仍绑定着其它位置的列表，换成当前位置的数据
            holder.mRvChildContent.setAdapter(new ChildAdapter(mContext, childDataList));
        } else {
            // The same holder is bound to the same position again, and its list was refilled in
            // place, so a full refresh is enough.
            adapter.notifyDataSetChanged();
        }
        // The event records the category name under "type" before the all-topics page opens.
        holder.mAtvAllTopic.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                Map<String, Object> arrayMap = new HashMap<>();
                arrayMap.put("type",data.typeName);
                UMengHelp.onDefaultMapEvent("HuaTi_leimu",arrayMap);
                ARouterIntent.startActivity("/community/activity/topic/all");
            }
        });
    }

    /**
     * Horizontal list of one category's topics. It reads the list it was given directly, so
     * changes the outer adapter makes to that list appear after notifyDataSetChanged.
     */
    public static class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {

        private final Context mContext;
        private final List<TopicContentBean.ChildBean> mData;

        public ChildAdapter(Context context, List<TopicContentBean.ChildBean> data) {
            mContext = context;
            mData = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topic_content_child_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TopicContentBean.ChildBean item = mData.get(position);
            UIUtils.setText(holder.mAtvContent, item.topicName);
            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(item.resources), holder.mRriContent);
            //处理padding，最后一个item右侧也留边距
            if (position == mData.size() - 1) {
                // Every item gets 10dp left padding. The last one also gets 10dp on the right, so
                // the row ends with the same gap. With 3 topics, only position 2 is padded on both
                // sides.
                holder.itemView.setPadding(ScreenUtils.dp2px(mContext, 10), 0, ScreenUtils.dp2px(mContext, 10), 0);
            } else {
                holder.itemView.setPadding(ScreenUtils.dp2px(mContext, 10), 0, 0, 0);
            }
            holder.itemView.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View view) {
                    //跳转详情
                    Map<String, Object> arrayMap = new HashMap<>();
                    // The event carries the topic name and the list it came from. The detail page
                    // receives the topic id under key_topic_id.
                    arrayMap.put("type",item.topicName);
                    arrayMap.put("Entrance","社区话题列表");
                    UMengHelp.onDefaultMapEvent("HuaTi_Click",arrayMap);
                    ARouterIntent.startActivity("/community/activity/topicdetail", "key_topic_id", item.topicId);
                }
            });
            // View.setForeground exists only from API 23 (M), so older devices skip the overlay
            // drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.mRriContent.setForeground(UIUtils.getDrawable(R.drawable.shape_topic_cotent_view));
            }

        }

        @Override
        public int getItemCount() {
            return DataUtils.getListSize(mData);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            private final RoundRadiusImageView mRriContent;
            private final AppCompatTextView mAtvContent;

            public ViewHolder(View view) {
                super(view);
                mRriContent = (RoundRadiusImageView) view.findViewById(R.id.riv_child_content);
                mAtvContent = (AppCompatTextView) view.findViewById(R.id.atv_child_content);
            }
        }
    }

    /**
     * Outer row holder. Once mRvChildContent has an adapter, it stays with the holder across
     * rebinds, and onBindViewDataHolder checks it there.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView mAtvContent;
        private final RecyclerView mRvChildContent;
        private final AppCompatTextView mAtvAllTopic;

        public ViewHolder(View itemView) {
            super(itemView);
            mAtvContent = (AppCompatTextView) itemView.findViewById(R.id.atv_content);
            mRvChildContent = (RecyclerView) itemView.findViewById(R.id.riv_child_content);
            mAtvAllTopic = (AppCompatTextView) itemView.findViewById(R.id.btv_all_topic);
        }
    }
}
