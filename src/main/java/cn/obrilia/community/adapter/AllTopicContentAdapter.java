/*
 * Shows each topic as a row with its name, a description formatted through a string resource, and
 * an image that GlideManger loads from a path resolved by QiuNiuManger. BaseRecyclerAdapter
 * supplies mContext and mData and calls onCreateDataViewHolder and onBindViewDataHolder, so this
 * adapter only inflates and binds rows. Tapping a row logs two events through UMengHelp and then
 * opens the topic detail route with that row's topicId.
 */
package cn.obrilia.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.TopicContentBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusImageView;
import cn.obrilia.community.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllTopicContentAdapter extends BaseRecyclerAdapter<AllTopicContentAdapter.ViewHolder, TopicContentBean.ChildBean> {
    public AllTopicContentAdapter(Context context, List<TopicContentBean.ChildBean> data) {
        super(context, data);
    }

    @Override
    protected AllTopicContentAdapter.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_all_topic_content_view, parent, false));
    }

    @Override
    protected void onBindViewDataHolder(AllTopicContentAdapter.ViewHolder holder, int position) {
        // The click listener below captures bean, so a tap reports the topic that was bound to
        // this row at bind time.
        TopicContentBean.ChildBean bean = mData.get(position);
        UIUtils.setText(holder.mAtvName, bean.topicName);
        UIUtils.setText(holder.mAtvDescribe, DataUtils.getResString(R.string.topic_s, bean.description));
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(bean.resources), holder.mRivContent);
        // DelayClickView takes the place of a plain listener, and its onClickView receives the
        // tap.
        holder.itemView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                //umeng
                Map<String, Object> parameMap = new HashMap<>();
                // Both events carry the topic name under "type"; only this first event also
                // records the entrance.
                parameMap.put("type", bean.topicName);
                parameMap.put("Entrance", "话题列表");
                UMengHelp.onDefaultMapEvent("HuaTi_Click", parameMap);

                //umeng
                Map<String, Object> listClickMap = new HashMap<>();
                listClickMap.put("type", bean.topicName);
                UMengHelp.onDefaultMapEvent("HuaTi_listClick", listClickMap);

                // The topic id goes under "key_topic_id", the same key the other adapters here use
                // for this route.
                ARouterIntent.startActivity("/community/activity/topicdetail", "key_topic_id", bean.topicId);
            }
        });
    }

    /**
     * Holds the three views of item_all_topic_content_view, looked up once for each inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final RoundRadiusImageView mRivContent;
        private final AppCompatTextView mAtvName;
        private final AppCompatTextView mAtvDescribe;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRivContent = itemView.findViewById(R.id.riv_content);
            mAtvName = itemView.findViewById(R.id.atv_name);
            mAtvDescribe = itemView.findViewById(R.id.atv_describe);
        }
    }
}
