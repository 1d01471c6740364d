/*
 * Binds UserFriendBean rows into the shared item layout. The status button shows either a friend
 * badge or a follow-back prompt, depending on friend. Status and avatar clicks go to optional host
 * listeners with the bound position. updateFollowStatus lets the host change the friend flag of
 * rows by uid and have them redrawn.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.UserFriendBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.my.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 我的好友
 */
public class MyFriendAdapter extends BaseRecyclerAdapter<MyFriendAdapter.ViewHolder, UserFriendBean> {

    /**
     * Optional; status clicks are dropped while it is null.
     */
    private OnClickFriendListener onClickFriendListener;

    public void setOnClickFriendListener(OnClickFriendListener onClickFriendListener) {
        this.onClickFriendListener = onClickFriendListener;
    }

    private ClickHeadListener mClickHeadListener;

    public void setClickHeadListener(ClickHeadListener mClickHeadListener) {
        this.mClickHeadListener = mClickHeadListener;
    }

    public MyFriendAdapter(Context mContext, List<UserFriendBean> mData) {
        super(mContext, mData);
    }


    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        UserFriendBean bean = mData.get(position);
        holder.mCivHead.setData(bean.header ,  bean.userStatusId);
        UIUtils.setText(holder.mAtvName , bean.nickname);
        // Fills the description through the user_head_description format with the DateUtils day
        // count from userCreateTime, followed by countContent.
        UIUtils.setText(holder.mAtvContent ,  R.string.user_head_description , DateUtils.getLeaveDayCount(bean.userCreateTime) ,bean.countContent);
        // The friend flag picks both drawable and label on each bind. true gives icon_friend with
        // the friend string; false gives icon_back_fans with txt_follow_back. Setting both every
        // time keeps recycled holders consistent.
        holder.mAtvStatus.setCompoundDrawablesWithIntrinsicBounds(0,0,bean.  friend?R.mipmap.icon_friend:R.mipmap.icon_back_fans,0);
        holder.mAtvStatus.setText(bean.friend ? R.string.friend : R.string.txt_follow_back);

        //是否好友/回粉
        holder.mAtvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickFriendListener!=null){
                    onClickFriendListener.onClickStatus(v,position);
                }
            }
        });

        holder.mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickHeadListener!=null){
                    mClickHeadListener.onClickHead(position);
                }

            }
        });
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate( R.layout.item_my_follow_fans_look_friend_view, viewGroup, false));
    }

    //更新我的好友下的关注状态
    public void updateFollowStatus(boolean modify , String uid){
        // An empty uid leaves the list unchanged.
        if(DataUtils.isEmpty(uid)){
            return ;
        }

        // Updates every row whose uid matches and notifies each index, so the next bind redraws
        // its icon and label. For example, updateFollowStatus(false, "7") turns a friend row with
        // uid "7" into a follow-back row.
        for (int i = 0; i < mData.size(); i++) {
            if(mData.get(i).uid.equals(uid)){
                mData.get(i).friend = modify;
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Caches the four view references of the shared layout once per inflated row.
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
    public interface OnClickFriendListener{
        void onClickStatus(View v, int position);

    }
}
