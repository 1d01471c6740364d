/*
 * Binds blocked users into rows that show avatar, nickname and a description built from
 * registration days and dynamic count. Taps on a row's remove button or on its avatar are passed
 * to an optional OnBlackListClickListener together with the row position. moveBlacklist lets the
 * caller drop every row whose uid matches a given user id through the base adapter's removal call.
 */
package cn.obrilia.comm.other.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.BlackListBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class BlackListAdapter extends BaseRecyclerAdapter<BlackListAdapter.ViewHolder, BlackListBean> {

    public void setOnBlackListClickListener(OnBlackListClickListener onBlackListClickListener) {
        this.onBlackListClickListener = onBlackListClickListener;
    }

    /**
     * Optional; while it is null, taps on the remove button and the avatar do nothing.
     */
    private OnBlackListClickListener onBlackListClickListener;

    public BlackListAdapter(Context context, List<BlackListBean> data) {
        super(context, data);
    }

    @Override
    protected void onBindViewDataHolder(@NonNull ViewHolder holder, int position) {
        BlackListBean itemData = mData.get(position);
        // The stored header value is turned into a full image URL by QiuNiuManger before Glide
        // loads it as a head image.
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(itemData.header), holder.mCivHead);
        UIUtils.setText(holder.mAtvName, itemData.nickname);
        // Fills the user_head_description format with the day count derived from registrationDays
        // and the dynamic count.
        UIUtils.setText(holder.mAtvContent, R.string.user_head_description, DateUtils.getLeaveDayCount(itemData.registrationDays), itemData.dynamicCount);
        // A new listener is set on every bind and keeps the position captured at that bind, which
        // is what the callback receives.
        holder.mAtvBlacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击移出黑名单
                if (onBlackListClickListener != null) {
                    onBlackListClickListener.onClickMoveBlack(v, position);
                }
            }
        });

        holder.mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击用户头像
                if (onBlackListClickListener != null) {
                    onBlackListClickListener.onClickHead(v, position);
                }
            }
        });
    }

    public void moveBlacklist(String userId) {
        // A null or empty id leaves the list untouched.
        if (DataUtils.isEmpty(userId)) {
            return;
        }
        // Checks every index and compares uids with TextUtils.equals, so a null uid on a row is
        // compared without throwing.
        for (int i = 0; i < mData.size(); i++) {
            if (TextUtils.equals(mData.get(i).uid, userId)) {
                notifyBaseItemRemoved(i);
            }
        }
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_black_list_view, parent, false));
    }

    /**
     * Both callbacks get the tapped view and the adapter position captured when the row was bound.
     */
    public interface OnBlackListClickListener{

        void onClickMoveBlack(View view,int position);

        void onClickHead(View view,int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mCivHead;
        private final AppCompatTextView mAtvBlacklist;
        private final AppCompatTextView mAtvName;
        private final AppCompatTextView mAtvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCivHead = itemView.findViewById(R.id.civ_head);
            mAtvBlacklist = itemView.findViewById(R.id.atv_blacklist);
            mAtvName = itemView.findViewById(R.id.atv_name);
            mAtvContent = itemView.findViewById(R.id.atv_content);
        }
    }
}
