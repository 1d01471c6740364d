/*
 * Binds UserFansBean rows into the item layout shared with the follow, friend and look adapters.
 * Each row shows avatar, nickname, a join-days and post-count line, and a follow-back button only
 * for fans who are not yet friends. Clicks on the button and the avatar go to two optional host
 * listeners, each with the bound position. After a follow action the host calls
 * updateFollowStatus, which flips the friend flag on matching rows and has RecyclerView rebind
 * them, so the button visibility follows the data.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.UserFansBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.my.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 我的粉丝
 */
public class MyFansAdapter extends BaseRecyclerAdapter<MyFansAdapter.ViewHolder, UserFansBean> {

    /**
     * Optional; while it is null, status clicks are ignored.
     */
    private OnClickFansViewListener onClickFansViewListener;
    private ClickHeadListener mClickHeadListener;

    public void setOnClickFansViewListener(OnClickFansViewListener onClickFansViewListener) {
        this.onClickFansViewListener = onClickFansViewListener;
    }

    public void setClickHeadListener(ClickHeadListener mClickHeadListener) {
        this.mClickHeadListener = mClickHeadListener;
    }

    public MyFansAdapter(Context mContext, List<UserFansBean> mData) {
        super(mContext, mData);
    }


    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        // mData is held by BaseRecyclerAdapter, and position indexes straight into it.
        UserFansBean bean =  mData.get(position);
        holder.mCivHead.setData(bean.header,bean.userStatusId);
        UIUtils.setText(holder.mAtvName,bean.nickname);
        //设置时间和帖子数
        UIUtils.setText(holder.mAtvContent, R.string.user_head_description,
                DateUtils.getLeaveDayCount(bean.userCreateTime), bean.countContent);

        // Both branches set visibility because holders are recycled. A row hidden for a friend
        // must be made visible again when it is reused for a non-friend fan, and the icon and text
        // are reset for the same reason.
        if (bean.friend) { //我的好友，那么回关按钮隐藏
            holder.mAtvStatus.setVisibility(View.GONE);
        }else {
            //没有存在关系，不是好友
            holder.mAtvStatus.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_fill_back_fans,0);
            holder.mAtvStatus.setText(R.string.txt_follow_back);
            holder.mAtvStatus.setVisibility(View.VISIBLE);
        }
        //是否关注/粉丝/返关
        holder.mAtvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (onClickFansViewListener!=null) {
                    onClickFansViewListener.onClickStatusView(v, position);
                }
            }
        });

        holder.mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickHeadListener!=null) {
                    mClickHeadListener.onClickHead(position);
                }
            }
        });
    }

    //更新 我的粉丝列表下的状态
    public void updateFollowStatus(String uid,boolean isFollow){
        // An empty uid is a no-op, so no rows are touched or redrawn.
        if (DataUtils.isEmpty(uid)) {
            return;
        }
        // Every matching row is updated, not just the first, so duplicate uids all change. For
        // example, updateFollowStatus("42", true) on a list where index 3 has uid "42" sets friend
        // to true, and the rebind of index 3 hides its follow-back button.
        for (int i = 0; i < mData.size(); i++) {
            UserFansBean bean = mData.get(i);
            // equals is called on the argument, so a bean with a null uid simply does not match.
            if (uid.equals(bean.uid)) {
                bean.friend=isFollow;
                notifyItemChanged(i);
            }
        }


    }



    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent and attachToRoot false, so layout params come from the
        // RecyclerView while RecyclerView attaches the view itself.
        return new MyFansAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_follow_fans_look_friend_view, parent, false));
    }

    /**
     * Looks up the four views once per inflated row, so binding does no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final HeaderViewLayout mCivHead;
        private final AppCompatTextView mAtvName;
        private final AppCompatTextView mAtvContent;
        private final AppCompatTextView mAtvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            mCivHead = itemView.findViewById(R.id.civ_head);
            mAtvName = itemView.findViewById(R.id.atv_name);
            mAtvContent = itemView.findViewById(R.id.atv_content);
            mAtvStatus = itemView.findViewById(R.id.atv_status);
        }
    }


    public interface ClickHeadListener{
        void onClickHead(int currentPosition);
    }

    public interface OnClickFansViewListener {
        void onClickStatusView(View view, int currentPosition);
    }
}
