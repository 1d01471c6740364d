/*
 * Turns a list of BottomTabBean items into a bottom navigation bar in which each cell takes an
 * equal share of the phone width. Binding styles the first cell as a tab that can show a refresh
 * icon, the last cell as the user's round avatar, and the others as plain icons. It also adds a
 * count badge or a raised margin where an item's flags ask for one. Tapping a tabFlag 0 item makes
 * it the only checked item and rebinds the bar, while a tabFlag 1 item only reports the tap. The
 * adapter keeps the caller's list by reference, so editing its items needs a rebind to show.
 */
package cn.obrilia.todo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.BottomTabBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.todo.R;

import com.blankj.utilcode.util.ConvertUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MainBottomTabAdapter extends RecyclerView.Adapter<MainBottomTabAdapter.ViewHolder> {

    /**
     * Gets the tapped view and position; it may stay null, and taps then still change the
     * selection but report nothing.
     */
    private OnRVItemClickListener onRVItemClickListener;
    public List<BottomTabBean> mData;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public MainBottomTabAdapter(List<BottomTabBean> data) {
        this.mData = data;
    }

    /**
     * The list size is read when each holder is created, so every cell's width is the phone width
     * divided by the tab count, for example 1080 / 5 = 216.
     */
    public MainBottomTabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_bottom_view, parent, false);
        return new MainBottomTabAdapter.ViewHolder(view, mData.size());
    }

    /**
     * Returns the first item flagged isMessageTab, or null when the list is empty or no item is
     * flagged; getCommunityTab does the same for isCommunityTab.
     */
    public BottomTabBean getMessageTab() {
        if (DataUtils.isEmptyList(mData)) {
            return null;
        }
        for (BottomTabBean data : mData) {
            if (data.isMessageTab)
                return data;
        }
        return null;
    }

    public BottomTabBean getCommunityTab() {
        if (DataUtils.isEmptyList(mData)) {
            return null;
        }
        for (BottomTabBean data : mData) {
            if (data.isCommunityTab)
                return data;
        }
        return null;

    }

    @Override
    public void onBindViewHolder(MainBottomTabAdapter.ViewHolder holder, int position) {
        BottomTabBean data = mData.get(position);
        Context mContext = holder.itemView.getContext();
        // These params are edited in place, and every branch below resets corner, border and size
        // so that a reused holder does not keep the avatar styling of another position.
        ViewGroup.LayoutParams layoutParams = holder.mRivContent.getLayoutParams();
        //圆形 设置圆的过度线
        holder.mRivContent.setBorderWidth((float) ScreenUtils.dp2px(mContext, 1.5f));
        //设置文字
        UIUtils.setText(holder.mAtvContent, data.text);
        // The last position always shows the logged-in user's head image in a 30dp circle and
        // ignores the item's icon resources; its border is coloured only while the item is
        // checked.
        if (position == mData.size() - 1) {
            //圆角
            holder.mRivContent.setCornerRadius(ScreenUtils.dp2px(mContext, 50f));
            layoutParams.width = ScreenUtils.dp2px(mContext, 30f);
            layoutParams.height = ScreenUtils.dp2px(mContext, 30f);
            holder.mRivContent.setBorderColor(
                    data.isCheck ? UIUtils.getColor(R.color.colorFFFF9350) : UIUtils.getColor(R.color.colorTransparent));
            //设置自己的头像
            holder.mRivContent.setLayoutParams(layoutParams);
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(UserInfoHelp.get().getHead()),
                    holder.mRivContent);

        } else if (position == 0) {
            //背景 刷新
            //圆角
            holder.mRivContent.setCornerRadius(ScreenUtils.dp2px(mContext, 0f));
            holder.mRivContent.setBorderColor(UIUtils.getColor(R.color.colorTransparent));
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.mRivContent.setLayoutParams(layoutParams);
            // With isRefresh set, the first tab shows the refresh icon and label whatever its
            // check state.
            if (data.isRefresh) {
                holder.mRivContent.setImageResource(data.refreshRes);
                UIUtils.setText(holder.mAtvContent, R.string.txt_refresh);
            } else {
                UIUtils.setImageRes(holder.mRivContent, data.isCheck ? data.checkRes : data.defaultRes);
                UIUtils.setText(holder.mAtvContent, data.text);
            }
        } else {
            holder.mRivContent.setCornerRadius(ScreenUtils.dp2px(mContext, 0f));
            holder.mRivContent.setBorderColor(UIUtils.getColor(R.color.colorTransparent));
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.mRivContent.setLayoutParams(layoutParams);
            UIUtils.setImageRes(holder.mRivContent, data.isCheck ? data.checkRes : data.defaultRes);
        }
        holder.mAtvContent.setVisibility(View.VISIBLE);
        // The message count is used over the community count when an item has both flags, and a
        // count of zero or below hides the badge.
        if (data.isMessageTab && data.messageCount > 0) {
            //消息 和 社区数量
            holder.mAtvCount.setVisibility(View.VISIBLE);
            UIUtils.showDotNum(data.messageCount, holder.mAtvCount);

        } else if (data.isCommunityTab && data.communityCount > 0) {
            holder.mAtvCount.setVisibility(View.VISIBLE);
            UIUtils.showDotNum(data.communityCount, holder.mAtvCount);
        } else {
            holder.mAtvCount.setVisibility(View.GONE);
        }
        // The publish tab's icon is lifted by a 20dp bottom margin, and every other item is reset
        // to zero because holders are reused.
        ViewGroup.MarginLayoutParams layountPrams = (ViewGroup.MarginLayoutParams) holder.mRivContent.getLayoutParams();
        if (data.isPublishTab) {
            layountPrams.setMargins(0, 0, 0, ConvertUtils.dp2px(20));
        } else {
            layountPrams.setMargins(0, 0, 0, 0);
        }
        holder.mRivContent.setLayoutParams(layountPrams);

        //设置点击事件
        holder.itemView.setOnClickListener(v -> {
            //刷新 和首页的tabs
            if (data.tabFlag == 0) {
                // Tapping the first tab, or one that is already checked, only forwards the tap and
                // leaves the selection as it is.
                if (position == 0 || data.isCheck) {
                    //主页tab数据刷新
                    if (onRVItemClickListener != null)
                        onRVItemClickListener.clickItem(v, position);
                } else {
                    // After this loop exactly one item, matched by equals, is checked; the next
                    // line then writes index 2, so the list needs at least three items.
                    for (BottomTabBean e : mData) {
                        e.isCheck = e.equals(data);
                    }
                    // 选中非首个tab时，发布tab也标记为选中
                    mData.get(2).isCheck = mData.indexOf(data) != 0;
                    //主页tab数据刷新
                    if (onRVItemClickListener != null)
                        onRVItemClickListener.clickItem(v, position);
                    // A full rebind is needed because both the old and the new checked item change
                    // their icons, and the avatar border may change too.
                    notifyDataSetChanged();
                }
            } else if (data.tabFlag == 1) {
                // A tabFlag 1 tap never touches isCheck; items with any other flag value ignore
                // taps.
                if (onRVItemClickListener != null)
                    onRVItemClickListener.clickItem(v, position);
            }

        });
    }

    /**
     * 当前item
     *
     * @param currentItem
     */
    public void setCurrentItem(int currentItem) {
        // Out-of-range indexes are ignored, so -1 or the list size leave the selection unchanged.
        if (currentItem >= mData.size() || currentItem < 0)
            return;
        for (int i = 0; i < mData.size(); i++) {
            // The notify runs on every pass of the loop, and the last pass sees all the flags
            // updated.
            mData.get(i).isCheck = i == currentItem;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so RecyclerView never asks onCreateViewHolder to read its
        // size.
        return mData == null ? 0 : mData.size();
    }


    /**
     * Holds the icon, badge and label views and sizes the cell once, when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        private RoundedImageView mRivContent;

        private AppCompatTextView mAtvCount;

        private AppCompatTextView mAtvContent;

        ViewHolder(View view, int tabSize) {
            super(view);
            initView(view, tabSize);
        }


        private void initView(View view, int tabSize) {
            mRivContent = view.findViewById(R.id.iv_content);
            mAtvCount = view.findViewById(R.id.atv_count);
            mAtvContent = view.findViewById(R.id.atv_content);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Integer division drops the remainder, so a width of 1082 with 5 tabs still gives 216
            // per cell, and the cell's height fills the bar.
            layoutParams.width = PhoneUtils.getPhoneWidth() / tabSize;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams);
        }
    }
}
