/*
 * Lists followed topics as text rows that show each topic name; tapping a row opens the topic
 * detail route with that topic's id. The click listener reads mData at tap time, using the
 * position captured at bind time.
 */
package cn.obrilia.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.CommunityTopicBean;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.community.R;

import java.util.List;

public class FollowTopicHeadAdapter extends RecyclerView.Adapter<FollowTopicHeadAdapter.ViewHolder> {


    private List<CommunityTopicBean> mData;

    public FollowTopicHeadAdapter(List<CommunityTopicBean> data) {
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_topic_follow_view, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mAtvText.setText(mData.get(position).topicName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic is looked up again from mData when the row is tapped, using the
                // position captured when the row was bound.
                ARouterIntent.startActivity("/community/activity/topicdetail", "key_topic_id", mData.get(position).topicId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so the adapter can be created before data arrives.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps the single text view of item_community_topic_follow_view, looked up once per inflated
     * row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView mAtvText;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAtvText = itemView.findViewById(R.id.atv_text);
        }
    }
}
