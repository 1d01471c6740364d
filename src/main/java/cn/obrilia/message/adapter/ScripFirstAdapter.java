/*
 * Renders ScripFirstBean rows for script invitations, each with two circular avatars, a title, a
 * status button and an optional date range. ScripCompat.mimeIsInvite on the bean's uid decides
 * whether the current user started the invitation. That choice fixes which person's avatar fills
 * the "my" slot and, for status 6, whether the button is disabled. The switch on scenarioStatus
 * then picks the button text, colour, enabled state and date visibility. Only the status button is
 * wired for clicks, and it forwards the row position. notifyItemStatusDataChange rewrites one
 * row's status by record id and redraws, which runs the same switch again.
 */
package cn.obrilia.message.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.ScripFirstBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.ScripCompat;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.message.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class ScripFirstAdapter extends BaseRecyclerAdapter<ScripFirstAdapter.ViewHolder, ScripFirstBean> {

    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public ScripFirstAdapter(Context context, List<ScripFirstBean> list) {
        super(context, list);
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int layoutResId) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scrip_first_view, parent, false));
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        ScripFirstBean bean = mData.get(position);
        //头像展示-发送端、接收端
        if (ScripCompat.mimeIsInvite(bean.uid)) {
            //属于邀约，邀约方是发起人
            ScripCompat.loadScripHeadImage(holder.mCivMyHead, bean.header, bean.sex);
            ScripCompat.loadScripHeadImage(holder.mCivOtherHead, bean.receiveHeader, bean.receiveSex);
        } else {
            //属于接收，接收方是自己，发起方是邀约，邀约方是对面
            ScripCompat.loadScripHeadImage(holder.mCivMyHead, bean.receiveHeader, bean.receiveSex);
            ScripCompat.loadScripHeadImage(holder.mCivOtherHead, bean.header, bean.sex);
        }

        //标题
        UIUtils.setText(holder.mAtvTitle, bean.scenarioSectionName);
        //按钮状态
        holder.mAtvStatus.setEnabled(true);
        // A new drawable is made per bind because its colour depends on the row's status; only the
        // 20dp corner radius is fixed.
        GradientDrawable backDrawable = GradientDrawableCompat.getDrawable();
        backDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 20));
        // The date line is hidden by default and only the default branch shows it, so recycled
        // holders do not keep a stale range.
        holder.mAtvTime.setVisibility(View.GONE);
        //剧本状态 1-正常 2-已删除 3-未发布 4-更新中 5-待接剧 6-试读中 7-已下架
        switch (bean.scenarioStatus) {
            // Status 4 disables the button and shows the updating text.
            case 4://更新中（灰色）
                holder.mAtvStatus.setEnabled(false);
                backDrawable.setColor(UIUtils.getColor(R.color.colorFFB8B9BA));
                UIUtils.setText(holder.mAtvStatus, R.string.update_ing);
                break;
            // Status 5 keeps the button enabled, as reset above, and shows the invite text.
            case 5://待接剧
                UIUtils.setText(holder.mAtvStatus, R.string.invite_to);
                backDrawable.setColor(UIUtils.getColor(R.color.colorFFEF995E));
                break;
            case 6://试读中 - 已接剧
                // Status 6 depends on direction: the inviter gets a disabled waiting button, and
                // the receiver gets an enabled receive button.
                if (ScripCompat.mimeIsInvite(bean.uid)) {
                    //发起
                    holder.mAtvStatus.setEnabled(false);
                    backDrawable.setColor(UIUtils.getColor(R.color.colorFFB8B9BA));
                    UIUtils.setText(holder.mAtvStatus, R.string.to_receive);//等待接收
                } else {
                    //等待接剧按钮正常
                    holder.mAtvStatus.setEnabled(true);
                    backDrawable.setColor(UIUtils.getColor(R.color.colorFFEF995E));
                    UIUtils.setText(holder.mAtvStatus, R.string.receive);
                }
                break;
            // Status 1 and every unlisted value (2, 3, 7 or any other) land here. They show the
            // read-log text and a range from createTime to scenarioUpdateTime, each formatted as
            // yyyy.MM.dd and joined by "~".
            case 1://正常
            default:
                backDrawable.setColor(UIUtils.getColor(R.color.colorFFEF995E));
                UIUtils.setText(holder.mAtvStatus, R.string.read_log);
                holder.mAtvTime.setVisibility(View.VISIBLE);
                UIUtils.setText(holder.mAtvTime, DateUtils.getDateFormat(bean.createTime, "yyyy.MM.dd") + "~" + DateUtils.getDateFormat(bean.scenarioUpdateTime, "yyyy.MM.dd"));
                break;
        }
        // The background is applied after the switch so it carries the colour the matching branch
        // chose.
        ViewCompat.setBackground(holder.mAtvStatus, backDrawable);
        initHolderEvent(holder, position);
    }

    /**
     * Finds the first item whose scenarioSectionRecordId matches sid; TextUtils.equals treats two
     * nulls as equal. It stores the new status, redraws the whole list and stops. With no match,
     * or an empty list, nothing changes. For example, setting status 6 on the second row makes it
     * show the receive or waiting button on rebind.
     */
    public void notifyItemStatusDataChange(String sid, int status) {
        if (DataUtils.isNotEmptyList(mData)) {
            for (ScripFirstBean item : mData) {
                if (TextUtils.equals(sid, item.scenarioSectionRecordId)) {
                    item.scenarioStatus = status;
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    private void initHolderEvent(ViewHolder holder, int position) {
        // Only the status button reacts to taps, and it reports the position captured at bind
        // time.
        holder.mAtvStatus.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (null != onRVItemClickListener) {
                    onRVItemClickListener.clickItem(v, position);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView mCivMyHead;
        private final CircleImageView mCivOtherHead;
        private final AppCompatTextView mAtvStatus;
        private final AppCompatTextView mAtvTitle;
        private final AppCompatTextView mAtvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mCivMyHead = itemView.findViewById(R.id.civ_my_head);
            mCivOtherHead = itemView.findViewById(R.id.civ_other_head);
            mAtvStatus = itemView.findViewById(R.id.atv_status);
            mAtvTitle = itemView.findViewById(R.id.atv_title);
            mAtvTime = itemView.findViewById(R.id.atv_time);
            // The parent's 8dp corner rounding is fixed, so it is applied once per holder.
            RoundRadiusLayout mRrlParent = itemView.findViewById(R.id.rrl_parent);
            mRrlParent.setCornerRadius(ScreenUtils.dp2px(itemView.getContext(), 8));
        }
    }
}
