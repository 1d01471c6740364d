/*
 * Binds a ranked topic list. Each row shows the topic's name, dynamic count, description and head
 * image, plus a follow icon and a rank number; the image URL comes from QiuNiuManger. Taps on the
 * follow icon go to IListener with the row position. The adapter never changes hasFollow itself,
 * so the icon only switches after the caller updates the bean and the row is bound again.
 */
package cn.obrilia.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.CommunityTopicBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.community.R;

import com.blankj.utilcode.util.ColorUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * desc : 话题榜单的adapter
 */
public class TopicAdapter extends BaseRecyclerAdapter<TopicAdapter.ViewHolder, CommunityTopicBean> {
    public TopicAdapter(Context context, List<CommunityTopicBean> communityTopicBeans) {
        super(context, communityTopicBeans);
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        // mData and mContext come from BaseRecyclerAdapter, filled through the constructor.
        CommunityTopicBean item = mData.get(position);

        holder.mTvTitle.setText(item.topicName);
        holder.mTvCount.setText(String.valueOf(item.dynamicCount));

        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(item.resources), holder.mCivPic);

        String description = item.description;

        holder.mTvDesc.setText(description);
        if (item.hasFollow) {
            holder.mIvFollowState.setImageResource(R.mipmap.icon_txt_follow);
        } else {
            holder.mIvFollowState.setImageResource(R.mipmap.icon_txt_unfollow);
        }

        holder.mIvFollowState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported. With no listener set, the tap does nothing.
                if (mIListener != null) {
                    mIListener.followTopic(position);
                }
            }
        });


        // Ranks are position + 1, zero-padded below 10: position 0 shows "01", position 8 shows
        // "09" and position 9 shows "10". The first three ranks get their own colours and every
        // other rank gets grey. The else branch sets grey again, so a recycled top-three row
        // doesn't keep its colour.
        if (position < 9) {
            holder.mTvNum.setText("0" + (position + 1));
            switch (position) {
                case 0:
                    holder.mTvNum.setTextColor(ColorUtils.getColor(R.color.colorFFF46746));
                    break;
                case 1:
                    holder.mTvNum.setTextColor(ColorUtils.getColor(R.color.colorFFEF995E));
                    break;
                case 2:
                    holder.mTvNum.setTextColor(ColorUtils.getColor(R.color.colorFFE9B954));
                    break;
                default:
                    holder.mTvNum.setTextColor(ColorUtils.getColor(R.color.colorFFB1B2C0));
                    break;

            }

        } else {
            holder.mTvNum.setText(String.valueOf(position + 1));
            holder.mTvNum.setTextColor(ColorUtils.getColor(R.color.colorFFB1B2C0));
        }
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topic, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle, mTvCount, mTvDesc, mTvNum;
        private CircleImageView mCivPic;
        private ImageView mIvFollowState;

        public ViewHolder(View itemView) {
            super(itemView);

            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mCivPic = itemView.findViewById(R.id.civ_pic);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
            mIvFollowState = itemView.findViewById(R.id.iv_follow_state);
            mTvNum = itemView.findViewById(R.id.tv_num);


        }

    }

    /**
     * Callback for the follow icon, set through setIListener.
     */
    public interface IListener {
        void followTopic(int position);
    }

    private IListener mIListener;

    public void setIListener(IListener IListener) {
        mIListener = IListener;
    }
}
