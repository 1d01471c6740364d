/*
 * Shows a conversation list built from UserInfoBean, one row per user with a circular avatar
 * loaded from the header path, the nickname, a count and a time. Only the row at position 0 gets
 * the highlighted background drawable. Binding sets every field it uses on every call, so a
 * recycled holder never keeps a previous user's content.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.matching.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * @描述 会话列表
 */
public class MessageConversationAdapter extends BaseRecyclerAdapter<MessageConversationAdapter.ViewHolder, UserInfoBean> {

    public MessageConversationAdapter(Context context, List<UserInfoBean> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_conversation_message_view_1, parent, false));
    }

    @Override
    protected void onBindViewDataHolder(@NonNull ViewHolder holder, int position) {
        UserInfoBean data = mData.get(position);
        // The header value is turned into a full URL by QiuNiuManger before Glide loads it as a
        // head image.
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(data.header), holder.mCivHead);
        UIUtils.setText(holder.mTvName, data.nickname);
        // The count and time texts are the same for every row and are not read from the bean.
        UIUtils.setText(holder.mTvCount, "20");
        if (position == 0) {
            // Only the row at position 0 has the background; other rows clear it.
            holder.itemView.setBackgroundResource(R.drawable.shape_fragment_message_chat_list_view);
        } else {
            // A resource id of 0 removes the background; without this, a holder that was once
            // bound at position 0 would keep the highlight when reused for another row.
            holder.itemView.setBackgroundResource(0);
        }
        UIUtils.setText(holder.mTvTime, "12:00");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are not final because they are assigned in initView rather than directly in
         * the constructor; each is looked up once per holder.
         */
        private CircleImageView mCivHead;
        private TextView mTvName;
        private TextView mTvType;
        private TextView mTvTime;
        private TextView mTvCount;
        private TextView mTvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mCivHead = itemView.findViewById(R.id.civ_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvType = itemView.findViewById(R.id.tv_type);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mTvContent = itemView.findViewById(R.id.tv_content);

        }
    }
}
