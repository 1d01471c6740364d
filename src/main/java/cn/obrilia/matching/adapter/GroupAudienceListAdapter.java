/*
 * Binds the online audience of a group chat, one row per seat bean, showing a seat number, a
 * nickname, a sex icon and an avatar. The number comes from GroupChatRoomInfo.Seat.getSeatNumber
 * applied to the row position, not from the bean, so it follows list order.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.GroupChatRoomInfo;
import cn.obrilia.comm.bean.GroupChatWheatSeatInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.matching.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 群聊在线的观众
 */
public class GroupAudienceListAdapter extends BaseRecyclerAdapter<GroupAudienceListAdapter.ViewHolder, GroupChatWheatSeatInfoBean> {

    public GroupAudienceListAdapter(Context context, List<GroupChatWheatSeatInfoBean> data) {
        super(context, data);
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder viewHolder, int position) {
        GroupChatWheatSeatInfoBean bean = mData.get(position);
        // Appending an empty string turns the seat number into text for setText.
        UIUtils.setText(viewHolder.mAtvNumber, GroupChatRoomInfo.Seat.getSeatNumber(position) + "");
        UIUtils.setText(viewHolder.mAtvName, bean.nickname);
        // The sex icon sits at the right end of the name. Only UserInfoHelp.MAN gets the man icon;
        // any other sex value shows the women icon.
        viewHolder.mAtvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, bean.sex == UserInfoHelp.MAN ?
                R.mipmap.icon_mine_man : R.mipmap.icon_mine_women, 0);
        // QiuNiuManger builds the avatar path from the bean's header field before loading.
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(bean.header), viewHolder.mCivHead);
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_room_audience_list_view, viewGroup, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView mAtvNumber;
        private final CircleImageView mCivHead;
        private final AppCompatTextView mAtvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAtvNumber = itemView.findViewById(R.id.atv_number);
            mCivHead = itemView.findViewById(R.id.civ_head);
            mAtvName = itemView.findViewById(R.id.atv_name);
        }
    }
}
