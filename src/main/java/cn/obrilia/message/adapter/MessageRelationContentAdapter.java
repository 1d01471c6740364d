/*
 * Binds a list of UserBaseBean records into relation rows that show an avatar, a nickname, a
 * formatted description and, only when the adapter's type is 3, a rounded status button. The type
 * is fixed at construction and decides whether the button can appear at all; after that, each
 * bean's flag and, for UserFansBean rows, its friend field decide whether it is hidden. Each bind
 * attaches three handlers. A row tap goes to the OnRVItemClickListener, a status tap sets the
 * row's flag, refreshes the list and then calls onClickBackFans, and an avatar tap calls
 * onClickHead. Both listeners are checked for null at click time, so they can be set before or
 * after binding.
 */
package cn.obrilia.message.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.UserBaseBean;
import cn.obrilia.comm.bean.UserFansBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.message.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class MessageRelationContentAdapter extends BaseRecyclerAdapter<MessageRelationContentAdapter.ViewHolder, UserBaseBean> {

    /**
     * Receives status-button and avatar taps; when it is null, those taps only update local state.
     */
    private OnItemClickViewListener onItemClickViewListener;
    private OnRVItemClickListener onRVItemClickListener;
    /**
     * Row mode set once in the constructor; only the value 3 lets the status button show.
     */
    private final int mType;

    public void setOnItemClickViewListener(OnItemClickViewListener onItemClickViewListener) {
        this.onItemClickViewListener = onItemClickViewListener;
    }

    public MessageRelationContentAdapter(Context context, List<UserBaseBean> list, int type) {
        super(context, list);
        mType = type;
    }

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        UserBaseBean userBaseBean = mData.get(position);

        // The button shows only in type 3 while the bean's flag is still false; a status tap sets
        // the flag, so the next bind hides it.
        if (mType == 3 && !userBaseBean.flag) {
            GradientDrawable backDrawable = GradientDrawableCompat.getDrawable();
            backDrawable.setColor(UIUtils.getColor(R.color.colorFFFEDF00));
            backDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
            holder.mAtvStatus.setVisibility(View.VISIBLE);
            ViewCompat.setBackground(holder.mAtvStatus, backDrawable);
            //判断粉丝关系
            if (userBaseBean instanceof UserFansBean) {
                if (((UserFansBean) userBaseBean).friend) {
                    holder.mAtvStatus.setVisibility(View.GONE);
                } else {
                    holder.mAtvStatus.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Hiding it here is required because holders are recycled; a holder that showed the
            // button for an earlier row would otherwise keep it.
            holder.mAtvStatus.setVisibility(View.GONE);
        }
        holder.mHvlHead.setData(userBaseBean.header, userBaseBean.userStatusId);
        //昵称
        UIUtils.setText(holder.mAtvName, userBaseBean.nickname);
        // Fills the description string with two arguments: the day count derived from the user's
        // creation time, then the content count.
        UIUtils.setText(holder.mAtvDescribe, R.string.user_head_description, DateUtils.getLeaveDayCount(userBaseBean.userCreateTime), userBaseBean.countContent);
        // Listeners are rebound on every bind so each one captures the position of the row it now
        // shows.
        initHolderEvent(holder, position);
    }

    private void initHolderEvent(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onRVItemClickListener) {
                    onRVItemClickListener.clickItem(v, position);
                }
            }
        });
        holder.mAtvStatus.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // The flag is set before the refresh so the rebind hides the button; the listener
                // is told afterwards, using the position captured at bind time.
                mData.get(position).flag = true;
                notifyDataSetChanged();
                if (null != onItemClickViewListener) {
                    onItemClickViewListener.onClickBackFans(v, position);
                }
            }
        });
        holder.mHvlHead.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (null != onItemClickViewListener) {
                    onItemClickViewListener.onClickHead(v, position);
                }
            }
        });
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int layoutResId) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_relation_content_view, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final HeaderViewLayout mHvlHead;
        private final AppCompatTextView mAtvStatus;
        private final AppCompatTextView mAtvName;
        private final AppCompatTextView mAtvDescribe;

        public ViewHolder(View itemView) {
            super(itemView);
            mHvlHead = itemView.findViewById(R.id.hvl_head);
            mAtvStatus = itemView.findViewById(R.id.atv_status);
            mAtvName = itemView.findViewById(R.id.atv_name);
            mAtvDescribe = itemView.findViewById(R.id.atv_describe);
        }
    }

    /**
     * Callbacks for the two inner targets of a row, each given the tapped view and the row
     * position.
     */
    public interface OnItemClickViewListener {
        void onClickBackFans(View v, int position);//回关

        void onClickHead(View v, int position);//点击了头像
    }
}
