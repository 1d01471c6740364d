/*
 * Shows a strip of audience avatars for a group chat room and updates it as users join and leave.
 * A join goes through addNotifyDateAdapter and a leave through removeNotifyDataAdapter. Each edits
 * the shared list, rewrites a count label in the given TextView and refreshes the whole list. Only
 * the first 20 entries are shown, and a click reports the tapped position to the
 * OnRVItemClickListener.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.GroupChatRoomInfo;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.matching.R;

import java.util.Iterator;
import java.util.List;

public class GroupChatAudienceInfoAdapter extends RecyclerView.Adapter<GroupChatAudienceInfoAdapter.ViewHolder> {

    private final Context mContext;
    private final List<GroupChatRoomInfo.AudienceInfo> mData;

    public GroupChatAudienceInfoAdapter(Context context, List<GroupChatRoomInfo.AudienceInfo> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_group_room_chat_user_info_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GroupChatRoomInfo.AudienceInfo bean = mData.get(position);
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(bean.header), holder.mCivHead);
        // The first avatar gets 10dp left and 6dp right padding, the last gets 10dp right, and the
        // others get 6dp right. A single item takes the first branch. With 25 users, the cap of 20
        // gives the end padding to position 19.
        if (position == 0) {
            holder.itemView.setPadding(ScreenUtils.dp2px(mContext, 10), 0, ScreenUtils.dp2px(mContext, 6), 0);
        } else if (position == getItemCount() - 1) {
            holder.itemView.setPadding(0, 0, ScreenUtils.dp2px(mContext, 10), 0);
        } else {
            holder.itemView.setPadding(0, 0, ScreenUtils.dp2px(mContext, 6), 0);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.clickItem(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Extra entries beyond 20 stay in mData but are never bound.
        return Math.min(DataUtils.getListSize(mData), 20);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView mCivHead;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCivHead = itemView.findViewById(R.id.civ_head);
        }
    }

    /**
     * 加入群聊
     */
    public void addNotifyDateAdapter(GroupChatRoomInfo.AudienceInfo info, int indexUser, TextView textView) {

        // A uid already in the list ends the method at once, so a duplicate join leaves the label
        // and the list untouched.
        for (GroupChatRoomInfo.AudienceInfo audienceInfo : mData) {

            if (TextUtils.equals(info.uid, audienceInfo.uid)) return;
        }
        // The label shows indexUser + 1, which counts the joining user: indexUser 4 shows 5.
        UIUtils.setText(textView, DataUtils.getResString(R.string.
                how_long_people_create_s, (1 + indexUser) + ""));
        mData.add(info);
        notifyDataSetChanged();
    }


    /**
     * 退出群聊
     */
    public void removeNotifyDataAdapter(String uid, int indexUser, TextView textView) {

        // Removes every entry with the uid, not only the first, and lowers the count once per
        // removal. indexUser is a local copy, so the caller's value is unchanged.
        Iterator<GroupChatRoomInfo.AudienceInfo> iterator = mData.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().uid, uid)) {
                iterator.remove();
                indexUser -= 1;
                updateReadAudienceInfoCount(indexUser, textView);
            }
        }
        // The list is refreshed even when no entry matched; in that case the label is not
        // rewritten.
        notifyDataSetChanged();
    }

    /**
     * 更新观众布局人数
     */
    private void updateReadAudienceInfoCount(int indexUser, TextView textView) {
        // Math.max keeps the shown count from going below 0.
        UIUtils.setText(textView, DataUtils.getResString(R.string.
                how_long_people_create_s, Math.max(indexUser, 0) + ""));
    }

    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }
}
