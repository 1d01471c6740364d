/*
 * Lists selectable group-chat background thumbnails, with a single choice kept in each bean's
 * isCheck flag. A click on an unchecked item clears the other flags, refreshes the list and then
 * tells the OnRVItemClickListener which position was picked. getSelectorIndex reads the choice
 * back from the same flags.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.CreateGroupChatBackgroundBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.matching.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CreateGroupChatBackgroundAdapter extends BaseRecyclerAdapter<CreateGroupChatBackgroundAdapter.ViewHolder, CreateGroupChatBackgroundBean> {

    public CreateGroupChatBackgroundAdapter(Context context, List<CreateGroupChatBackgroundBean> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(UIUtils.inflateView(mContext, viewGroup, R.layout.item_create_group_chat_background_view));
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder viewHolder, int position) {
        final CreateGroupChatBackgroundBean bean = mData.get(position);
        // thumbRes holds a drawable name as a string, and DataUtils resolves it to a resource id
        // before Glide loads it.
        int thumbRes = DataUtils.getStringDrawableRes(bean.thumbRes);
        GlideManger.get().loadImage(thumbRes, viewHolder.mRivRes);
        viewHolder.mAivCheck.setVisibility(bean.isCheck ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the current choice does nothing, so the listener is not told twice.
                if (bean.isCheck) return;
                // Sets isCheck on the clicked row and clears it on every other row, so only one is
                // checked after a click. For example, clicking index 2 of 4 leaves only index 2
                // true.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).isCheck = i == position;
                }
                // A full refresh is needed because the previously checked row may be anywhere in
                // the list and must hide its mark.
                notifyDataSetChanged();
                if (mListener != null) mListener.clickItem(v, position);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView mRivRes;
        private final AppCompatImageView mAivCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRivRes = itemView.findViewById(R.id.riv_res);
            mAivCheck = itemView.findViewById(R.id.aiv_check);
        }
    }

    private OnRVItemClickListener mListener;

    public void setItemClickListener(OnRVItemClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Returns the first index whose isCheck is true, or -1 when no bean is checked.
     */
    public int getSelectorIndex() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isCheck) {
                return i;
            }
        }
        return -1;
    }
}
