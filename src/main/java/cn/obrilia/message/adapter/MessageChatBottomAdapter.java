/*
 * Builds the bottom tab strip of the chat input, making each ChatBottomTabBean an equal-width
 * cell. A cell's icon comes from defaultRes and its label is chosen by type. A tap stops with a
 * toast when WindowsHelper reports a call in progress and the tab is a recording tab. Otherwise it
 * hides the soft keyboard, opens the shared panel mViewGroup for type 4 or closes it for any other
 * type, then reports the position to the optional listener. Selection lives in each bean's
 * isCheck: notifyClickPosition and notifyNotSelectorAll change it and redraw the whole list, and
 * getSelectorPosition reads it.
 */
package cn.obrilia.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.ChatBottomTabBean;
import cn.obrilia.comm.manger.WindowsHelper;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.Toasts;
import cn.obrilia.message.R;

import java.util.List;

public class MessageChatBottomAdapter extends RecyclerView.Adapter<MessageChatBottomAdapter.ViewHolder> {
    private final List<ChatBottomTabBean> mData;
    /**
     * The panel whose height and visibility are driven by updateBottomView and
     * notifyNotSelectorAll. This adapter never fills its content.
     */
    private final ViewGroup mViewGroup;
    private OnBottomTabSelectorListener onBottomTabSelectorListener;


    public void setOnBottomTabSelectorListener(OnBottomTabSelectorListener onBottomTabSelectorListener) {
        this.onBottomTabSelectorListener = onBottomTabSelectorListener;
    }

    public MessageChatBottomAdapter(List<ChatBottomTabBean> data, ViewGroup viewGroup) {
        this.mData = data;
        this.mViewGroup = viewGroup;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The current list size is handed to each ViewHolder, which divides the screen width by
        // it. Cells created before the list changes size keep their old width.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_chat_bottom_tab_view, parent, false), mData.size());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ChatBottomTabBean bean = mData.get(position);

        UIUtils.setImageRes(holder.mAcivContent, DataUtils.getStringToDrawableRes(bean.defaultRes));
        // Type 4 gives txt_voice, 2 gives txt_pic, 3 gives take_photo, 7 gives txt_script and 8
        // gives txt_healer_star. Any other value falls through to title_call.
        holder.mAtvWord.setText(bean.type == 4 ? R.string.txt_voice : bean.type == 2 ? R.string.txt_pic : bean.type == 3 ? R.string.take_photo
                : bean.type == 7 ? R.string.txt_script : bean.type == 8 ? R.string.txt_healer_star : R.string.title_call);
        holder.itemView.setOnClickListener(view -> {

            // 通话状态下禁止录制
            if (WindowsHelper.isCalling() && ChatBottomTabBean.isRecord(bean)) {
                Toasts.createToast().show(R.string.you_into_the_room);
                return;
            }
            PhoneUtils.hideSoftKeyboard(view);

            // Type 4 is the only tab that opens the panel; a tap on any other type collapses it.
            if (bean.type == 4) {
                updateBottomView(true);
            } else {
                updateBottomView(false);
            }

            if (onBottomTabSelectorListener != null) {
                onBottomTabSelectorListener.onSelectorTab(view, position);
            }
        });
    }

    /**
     * 更新底部view
     *
     * @param isShow
     */
    public void updateBottomView(boolean isShow) {
        // Showing sets the panel height to emoji_pager_height and makes it VISIBLE. Hiding shrinks
        // the height to 1 pixel and sets GONE.
        final ViewGroup.LayoutParams layoutParams = mViewGroup.getLayoutParams();
        if (isShow) {
            layoutParams.height = DataUtils.getDimensionPixelSize(R.dimen.emoji_pager_height);
            mViewGroup.setLayoutParams(layoutParams);
            mViewGroup.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = 1;
            mViewGroup.setLayoutParams(layoutParams);
            mViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 点击item的选中状态
     */
    public void notifyClickPosition(final int position) {

        for (int index = 0; index < mData.size(); index++) {
            // Toggles the tapped tab and clears every other tab. With isCheck [false, true,
            // false], tapping 1 gives all false, and tapping 2 gives [false, false, true].
            mData.get(index).isCheck = index == position ? !mData.get(index).isCheck : false;
        }
        notifyDataSetChanged();
    }

    /**
     * 获取当前选中的位置
     *
     * @return
     */
    public int getSelectorPosition() {
        // Returns the first checked index, or -1 when none is checked, which includes an empty
        // list.
        for (int index = 0; index < mData.size(); index++) {
            if (mData.get(index).isCheck) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 取消选中状态
     */
    public void notifyNotSelectorAll() {

        for (int index = 0; index < mData.size(); index++) {
            mData.get(index).isCheck = false;
        }
        notifyDataSetChanged();
        // Hides the panel but leaves its height as last set, unlike updateBottomView(false), which
        // also shrinks it to 1.
        mViewGroup.setVisibility(View.GONE);

    }

    /**
     * 将type为7的tab切换为选中图标
     */
    public void setScriptTabSelector() {
        // Replaces the icon with checkRes on every type 7 tab. Nothing in this adapter copies the
        // old icon back into defaultRes.
        for (ChatBottomTabBean data : mData) {
            if (data.type == 7)
                data.defaultRes = data.checkRes;
        }

        notifyDataSetChanged();
    }






    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mAcivContent;
        private final TextView mAtvWord;//the tab's word over its picture

        public ViewHolder(final View view, int count) {
            super(view);
            mAcivContent = view.findViewById(R.id.iv_content);
            mAtvWord = view.findViewById(R.id.atv_word);
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // With a 1080 px wide screen and 6 tabs, each cell is 180 px wide and fills the
            // strip's height.
            layoutParams.width = ScreenUtils.getScreenWidth(view.getContext()) / count;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams);

        }
    }

    public interface OnBottomTabSelectorListener {
        /**
         * 点击tab时回调
         *
         * @param view
         * @param position
         */
        void onSelectorTab(View view, int position);
    }
}
