/*
 * Shows ConversationBean rows with a HeaderViewLayout avatar and manages a multi-select delete
 * mode in which each bean's isCheck is its selection. notifyConversationDataChange switches the
 * mode. While the mode is on, the checkbox shows and the row view is disabled. Tapping a checkbox
 * flips isCheck, tells the optional listener and redraws all rows. isCheckAll,
 * getCheckConversations, clearAllCheckDataChange and selectorAllCheckDataChange read or set the
 * flags across mData, and removeItem drops rows by userId.
 */
package cn.obrilia.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.message.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageConversationAdapter2 extends BaseRecyclerAdapter<MessageConversationAdapter2.ViewHolder, ConversationBean> {


    /**
     * Defaults to false, so rows start without checkboxes until notifyConversationDataChange(true)
     * is called.
     */
    private boolean isShowCheckDeleteView;

    private OnConversationViewClickListener onConversationViewClickListener;

    public void setOnConversationViewClickListener(OnConversationViewClickListener onConversationViewClickListener) {
        this.onConversationViewClickListener = onConversationViewClickListener;
    }


    public MessageConversationAdapter2(Context context, List<ConversationBean> data) {
        super(context, data);
    }


    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_conversation_message_view, parent, false));
    }

    @Override
    protected void onBindViewDataHolder(final ViewHolder holder, final int position) {

        final ConversationBean bean = mData.get(position);

        // The avatar view takes both the head image and userStatusId.
        holder.mHvlHead.setData(bean.userHead,bean.userStatusId);

        UIUtils.setText(holder.mTvName, bean.userName);

        UIUtils.setEmojiText(holder.mTvContent,bean.sessionContent);

        if ((bean.unReadCount) > 0) {
            holder.mTvCount.setVisibility(View.VISIBLE);
            UIUtils.setText(holder.mTvCount, bean.unReadCount + "");
        } else {
            holder.mTvCount.setVisibility(View.GONE);
        }

        // A timestamp of 0 or less leaves the time empty.
        UIUtils.setText(holder.mTvTime, bean.messageTimestamp > 0 ? DateUtils.getChatTimeFormat(bean.messageTimestamp) : "");



        if (bean.isTop) {
            holder.itemView.setBackgroundResource(R.color.colorFFF9F9FA);
        } else {
            holder.itemView.setBackgroundResource(R.color.colorWhite);

        }

        // Set on every bind whatever the mode, so an avatar tap opens the user through
        // CommunityUtils by the bean's userId.
        holder.mHvlHead.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                CommunityUtils.clickUserHead(bean.userId);
            }
        });

        // The checkbox's visibility and the row's enabled state move together: a visible box means
        // a disabled row.
        if (isShowCheckDeleteView){
            holder.mCbDelete.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
        }else {
            holder.mCbDelete.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
        }
        // The checkbox is refreshed from the bean on every bind, even while hidden, so a recycled
        // view never shows another row's state.
        holder.mCbDelete.setChecked(bean.isCheck);
        holder.mCbDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isCheck is flipped before the listener runs, so onClickCheckedView sees the new
                // state. The full redraw that follows keeps each box in step with its bean.
                bean.isCheck = !bean.isCheck;
                if (onConversationViewClickListener != null){
                    onConversationViewClickListener.onClickCheckedView(view,position);
                }
                notifyDataSetChanged();
            }
        });

    }


    /**
     * 判断所有会话是否选中
     * @return
     */
    public boolean isCheckAll(){
        // Returns true as soon as no unchecked bean is found, which includes an empty list.
        for (ConversationBean bean : mData){
            if (!bean.isCheck){
                return false;
            }
        }
        return true;
    }
    /**
     * 更改数据
     * @param isShow
     */
    public void notifyConversationDataChange(boolean isShow){
        isShowCheckDeleteView = isShow;
        notifyDataSetChanged();
    }

    /**
     * 清空已选择的数据
     */
    public void clearAllCheckDataChange(){
        for (ConversationBean bean : mData){
            bean.isCheck = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void selectorAllCheckDataChange(){
        for (ConversationBean bean : mData){
            bean.isCheck = true;
        }
        notifyDataSetChanged();
    }

    /**
     * 得到所有选中的会话
     * @return
     */
    public List<ConversationBean> getCheckConversations(){
        // A new list is returned, but it holds the same bean objects as mData.
        List<ConversationBean> data = new ArrayList<>();
        for (ConversationBean bean : mData){
            if (bean.isCheck){
                data.add(bean);
            }
        }
        return data;
    }

    /**
     * Walks mData by index and removes a bean whose userId matches. The match uses
     * TextUtils.equals, so a null matches a null. notifyDataSetChanged is called after each
     * removal.
     */
    public void removeItem(String userId){
        for (int i = 0; i < mData.size(); i++){
            ConversationBean bean = mData.get(i);
            if (TextUtils.equals(bean.userId,userId)){
                mData.remove(bean);
                notifyDataSetChanged();
            }
        }
    }




    /**
     * Holds the row's views, found once in initView, for reuse across binds.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private HeaderViewLayout mHvlHead;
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
            mHvlHead = itemView.findViewById(R.id.hvl_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mCbDelete = itemView.findViewById(R.id.cb_delete);
        }
    }

    /**
     * 点击事件回调监听
     */
    public interface OnConversationViewClickListener{
        /**
         * 当单个item的时候回调
         * @param view
         * @param position
         */
        void onClickCheckedView(View view,int position);
    }

}
