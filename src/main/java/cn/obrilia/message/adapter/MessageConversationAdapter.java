/*
 * Shows conversation rows from SelectConversionBean wrappers. Each wrapper holds a
 * ConversationBean for display and its own isChecked flag for delete selection. Binding fills in
 * the avatar, the name, an emoji-aware preview, an unread badge, the time and a pinned background.
 * The delete checkbox appears only while setDeleteState(true) is in force. Checkbox changes are
 * written back into the wrapper and the whole list is handed to CheckBoxListener. Avatar taps go
 * to ClickHeadListener with the bound position. Both listeners are optional.
 */
package cn.obrilia.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.SelectConversionBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.message.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * description ：会话消息的adapter
 */
public class MessageConversationAdapter extends BaseRecyclerAdapter<MessageConversationAdapter.ViewHolder, SelectConversionBean> {


    private ClickHeadListener mClickHeadListener;
    private CheckBoxListener mCheckBoxListener;
    /**
     * Starts false in the constructor. setDeleteState rebinds every row, so flipping it shows or
     * hides all the checkboxes at once.
     */
    private boolean mIsDeleteState; // 是否显示checkBox


    public MessageConversationAdapter(Context context, List<SelectConversionBean> data) {
        super(context, data);
        mIsDeleteState = false;
    }

    public void setClickHeadListener(ClickHeadListener clickHeadListener) {
        mClickHeadListener = clickHeadListener;
    }

    public void setCheckBoxListener(CheckBoxListener checkBoxListener) {
        mCheckBoxListener = checkBoxListener;
    }



    /**
     * 设置是否显示checkBox
     *
     * @param isDeleteState true显示，false不显示
     */
    public void setDeleteState(boolean isDeleteState) {
        mIsDeleteState = isDeleteState;
        notifyDataSetChanged();
    }


    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_conversation_message_view, parent, false));
    }

    @Override
    protected void onBindViewDataHolder(final ViewHolder holder, final int position) {

        // Only the inner ConversationBean drives the display; the wrapper is touched again only
        // for its isChecked flag.
        final ConversationBean data = mData.get(position).conversationBean;


        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(data.userHead), holder.mCivHead);

        UIUtils.setText(holder.mTvName, data.userName);

        UIUtils.setEmojiText(holder.mTvContent,data.sessionContent);

        // The badge shows only for a positive count; zero or negative hides it.
        if ((data.unReadCount) > 0) {
            holder.mTvCount.setVisibility(View.VISIBLE);
            UIUtils.setText(holder.mTvCount, data.unReadCount + "");
        } else {
            holder.mTvCount.setVisibility(View.GONE);
        }

        // A timestamp of 0 or less shows an empty time instead of a formatted one.
        UIUtils.setText(holder.mTvTime, data.messageTimestamp > 0 ? DateUtils.getChatTimeFormat(data.messageTimestamp) : "");

        holder.mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickHeadListener != null) {
                    mClickHeadListener.onClickHead(position);

                }
            }
        });

        // Pinned conversations get colorFFF9F9FA, and every other row is reset to white because
        // recycled views keep their old background.
        if (data.isTop) {
            holder.itemView.setBackgroundResource(R.color.colorFFF9F9FA);
        } else {
            holder.itemView.setBackgroundResource(R.color.colorWhite);

        }

        // 防止状态下传的问题
        holder.mCbDelete.setOnCheckedChangeListener(null);
        // Outside delete mode the box is only hidden, and its checked state stays as it was.
        if (mIsDeleteState) {
            holder.mCbDelete.setVisibility(View.VISIBLE);

            holder.mCbDelete.setChecked(mData.get(position).isChecked);

        } else {
            holder.mCbDelete.setVisibility(View.GONE);
        }

        // The listener is reattached on every bind, whatever the mode. It writes into the wrapper
        // at the captured position and passes mData itself, so CheckBoxListener sees every
        // wrapper's current isChecked.
        holder.mCbDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mData.get(position).isChecked = isChecked;
                if (mCheckBoxListener != null) {
                    mCheckBoxListener.onClickCheckBox(mData);
                }
            }
        });


    }

    /**
     * description ：头像点击
     */

    public interface ClickHeadListener {
        void onClickHead(int position);
    }

    public interface CheckBoxListener {
        void onClickCheckBox(List<SelectConversionBean> data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mCivHead;
        private TextView mTvName;
        private TextView mTvTime;
        private TextView mTvCount;
        private TextView mTvContent;
        private CheckBox mCbDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mCivHead = itemView.findViewById(R.id.civ_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mCbDelete = itemView.findViewById(R.id.cb_delete);
        }
    }
}
