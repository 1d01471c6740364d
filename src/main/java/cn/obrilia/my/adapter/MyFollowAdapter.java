/*
 * Binds UserFollowBean rows, the users the current user follows, into the shared item layout. The
 * status button's icon and label reflect isFollow. Status and avatar clicks go to host listeners
 * with the bound position. After a follow or unfollow request, the host calls updateFollow to
 * change isFollow on the matching rows and trigger a rebind.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.UserFollowBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.my.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 我的关注
 */
public class MyFollowAdapter extends BaseRecyclerAdapter<MyFollowAdapter.ViewHolder, UserFollowBean> {

    /**
     * Optional; a null listener means status clicks do nothing.
     */
    private OnClickFollowListener onClickFollowListener;
    private ClickHeadListener mClickHeadListener ;

    public void setOnClickFollowListener(OnClickFollowListener onClickFollowListener) {
        this.onClickFollowListener = onClickFollowListener;
    }

    public void setClickHeadListener(ClickHeadListener mClickHeadListener) {
        this.mClickHeadListener = mClickHeadListener;
    }

    public MyFollowAdapter(Context mContext, List<UserFollowBean> mData) {
        super(mContext, mData);
    }


    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        UserFollowBean bean =  mData.get(position);
        holder.mCivHead.setData(bean.header,bean.userStatusId);
        UIUtils.setText(holder.mAtvName,bean.nickname);

        // Icon and label are both chosen from isFollow on every bind, so a recycled holder never
        // keeps the previous row's state. true gives icon_txt_follow with toast_followed; false
        // gives icon_txt_unfollow with follow.
        holder.mAtvStatus.setCompoundDrawablesWithIntrinsicBounds(0,0,bean.isFollow ?R.mipmap.icon_txt_follow:R.mipmap.icon_txt_unfollow,0);
        holder.mAtvStatus.setText(bean.isFollow ? R.string.toast_followed : R.string.follow);

        //设置时间和帖子数
        UIUtils.setText(holder.mAtvContent, R.string.user_head_description,
                DateUtils.getLeaveDayCount(bean.userCreateTime), bean.countContent);

        //是否关注/取消关注
        holder.mAtvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickFollowListener!=null) {
                    onClickFollowListener.clickFollowView(v, position);
                }

            }
        });
        holder.mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickHeadListener.onClickHead(position);
            }
        });

    }

    //更新 我的关注列表下的状态
    public void updateFollow(String uid,boolean isFollow){
        // An empty uid returns at once with no rebind.
        if (DataUtils.isEmpty(uid)) {
            return;
        }
        // Each bean's uid is compared through DataUtils.getCheckNullString. For a match, the row
        // index is looked up with indexOf before notifying, so that bean is redrawn with its new
        // isFollow.
        for (UserFollowBean bean : mData) {
            if(DataUtils.getCheckNullString(bean.uid).equals(uid)){
                    bean.isFollow=isFollow;
                    notifyItemChanged(mData.indexOf(bean));
           }
        }


    }


    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
        // Uses the same layout as the fans, friend and look adapters, so the ViewHolder below
        // reads the same four ids.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_follow_fans_look_friend_view, viewGroup, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final HeaderViewLayout mCivHead;
        private final AppCompatTextView mAtvName;
        private final AppCompatTextView mAtvContent;
        private final AppCompatTextView mAtvStatus;

        public ViewHolder(View view) {
            super(view);

            mCivHead = view.findViewById(R.id.civ_head);
            mAtvName = view.findViewById(R.id.atv_name);
            mAtvContent = view.findViewById(R.id.atv_content);
            mAtvStatus = view.findViewById(R.id.atv_status);
        }
    }


    public interface ClickHeadListener{
        void onClickHead(int currentPosition);
    }


    public interface OnClickFollowListener {
        void clickFollowView(View view, int currentPosition);
    }

}
