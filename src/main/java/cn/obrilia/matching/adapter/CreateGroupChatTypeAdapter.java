/*
 * Shows group-chat type cards, each with a title, a description, a remote image and a check mark,
 * and keeps a single choice in the beans' isCheck flags. Clicking an unchecked card moves the flag
 * to it, reports the position to the OnRVItemClickListener and then refreshes every row so the old
 * mark disappears. Each bind also resets the card's margins by its place in the list, because a
 * recycled view keeps the margins of its previous position.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.GroupChatTypeBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.matching.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class CreateGroupChatTypeAdapter extends BaseRecyclerAdapter<CreateGroupChatTypeAdapter.ViewHolder, GroupChatTypeBean> {

    public CreateGroupChatTypeAdapter(Context context, List<GroupChatTypeBean> data) {
        super(context, data);
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder viewHolder, int position) {

        final GroupChatTypeBean bean = mData.get(position);
        // Unchecked cards pass 0 as the image resource instead of the check icon.
        UIUtils.setImageRes(viewHolder.mAivCheck, bean.isCheck ? R.mipmap.icon_check_custom_head : 0);
        UIUtils.setText(viewHolder.mAtvContent, bean.title);
        UIUtils.setText(viewHolder.mAtvDescribe, bean.desc);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the card that is already chosen neither notifies the listener nor
                // refreshes the list.
                if (bean.isCheck) return;
                // Marks only the clicked position and clears every other flag.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).isCheck = i == position;
                }

                // The listener runs after the flags change but before the refresh, so it can
                // already read the new choice from the data.
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.clickItem(v, position);
                }
                notifyDataSetChanged();
            }
        });

        // The cast holds because RecyclerView's item LayoutParams extend MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();

        // Every card gets 5dp on the left, and only the last card also gets 5dp on the right. With
        // 3 cards, positions 0 and 1 get 5/0 and position 2 gets 5/5. A lone card takes this first
        // branch, so it gets no right margin.
        if (position == 0) {
            layoutParams.leftMargin = ScreenUtils.dp2px(mContext, 5);
            layoutParams.rightMargin = 0;
        } else if (position == DataUtils.getListSize(mData) - 1) {
            layoutParams.leftMargin = ScreenUtils.dp2px(mContext, 5);
            layoutParams.rightMargin = ScreenUtils.dp2px(mContext, 5);
        } else {
            layoutParams.leftMargin = ScreenUtils.dp2px(mContext, 5);
            layoutParams.rightMargin = ScreenUtils.dp2px(mContext, 0);
        }

        // Setting the params back applies the changed margins to the view.
        viewHolder.itemView.setLayoutParams(layoutParams);

        // The path built from bean.resource is loaded with a 102 by 83 dp target size, converted
        // to pixels.
        GlideManger.get().loadCenterInsideWrapImage(
                QiuNiuManger.getUrlPath(bean.resource),
                viewHolder.mAivContent,
                ScreenUtils.dp2px(mContext, 102),
                ScreenUtils.dp2px(mContext, 83));
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_chat_type_view, viewGroup, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView mAtvContent;
        private final AppCompatTextView mAtvDescribe;
        private final AppCompatImageView mAivCheck;
        private final AppCompatImageView mAivContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAtvContent = itemView.findViewById(R.id.atv_content);
            mAtvDescribe = itemView.findViewById(R.id.atv_describe);
            mAivCheck = itemView.findViewById(R.id.aiv_check);
            mAivContent = itemView.findViewById(R.id.aiv_content);
        }
    }

    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }
}
