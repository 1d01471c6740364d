/*
 * Binds UserLookBean rows into the shared item layout, showing avatar, nickname, a last-time line,
 * and a peepNum count in the status slot instead of a button. Only avatar clicks are forwarded,
 * with the bound position, to an optional host listener.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.UserLookBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.my.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 我的查看
 */
public class MyLookAdapter extends BaseRecyclerAdapter<MyLookAdapter.ViewHolder, UserLookBean> {

    private ClickHeadListener mClickHeadListener;

    public void setClickHeadListener(ClickHeadListener mClickHeadListener) {
        this.mClickHeadListener = mClickHeadListener;
    }
    public MyLookAdapter(Context mContext, List<UserLookBean> mData) {
        super(mContext, mData);
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        // position indexes straight into mData, which is held by BaseRecyclerAdapter.
        UserLookBean bean = mData.get(position);
        holder.mCivHead.setData(bean.header , bean.userStatusId);
        UIUtils.setText(holder.mAtvName , bean.nickname);
        // The time text comes from DateUtils.getCommunityRecommendTime, given updateTime and the
        // localized before string. The result goes into the txt_last_time format.
        UIUtils.setText(holder.mAtvContent , R.string.txt_last_time , DateUtils.getCommunityRecommendTime(bean.updateTime , DataUtils.getResString(R.string.before)));

        // The status view is set visible on every bind and holds a count formatted by count_s. No
        // click listener is attached to it here.
        holder.mAtvStatus.setVisibility(View.VISIBLE);
        UIUtils.setText(holder.mAtvStatus ,R.string.count_s ,bean.peepNum);

        // onClickHead receives the position captured at bind time; nothing happens while no
        // listener is set.
        holder.mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mClickHeadListener!=null){
                    mClickHeadListener.onClickHead(position);
                }

            }
        });
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the same layout the follow, fans and friend adapters use, so the holder reads
        // the same four ids.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_follow_fans_look_friend_view, viewGroup, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final HeaderViewLayout mCivHead;
        private final AppCompatTextView mAtvName;
        private final AppCompatTextView mAtvContent;
        private final AppCompatTextView mAtvStatus;

        /**
         * The status view's text color and size are applied once, when the row is inflated, rather
         * than on each bind, since every row in this adapter styles it the same way.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mCivHead = itemView.findViewById(R.id.civ_head);
            mAtvName = itemView.findViewById(R.id.atv_name);
            mAtvContent = itemView.findViewById(R.id.atv_content);
            mAtvStatus = itemView.findViewById(R.id.atv_status);
            UIUtils.setTextColor(mAtvStatus,R.color.colorFFEF995E);
            UIUtils.setTextSize(mAtvStatus,16);
        }
    }

    public interface ClickHeadListener{
        void onClickHead(int currentPosition);
    }

}
