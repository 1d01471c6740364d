/*
 * Renders wish-reservation notices. Each row shows a time, a fixed head image, a text built from
 * the message fields, and one action button labelled agree or go chat. The button only reports the
 * row position to the optional IListener; deciding what to do is up to the listener.
 */
package cn.obrilia.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.MsgWishContentBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.community.R;

import com.blankj.utilcode.util.SpanUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * Rows read from the shared mData list held by the base adapter. The agree or go-chat choice comes
 * from MsgWishContentBean.isShowAgreeBtn and is made anew on each bind.
 */
public class MsgWishContentAdapter extends BaseRecyclerAdapter<MsgWishContentAdapter.ViewHolder, MsgWishContentBean> {
    // 格式化心愿消息的预约时间
    public static final String DATE_FORMAT = "MM-dd HH:mm";

    public interface IListener {
        // 点击了同意与前往
        void onClickOption(int position);
    }

    private IListener mListener;
    public void setListener(IListener listener) {
        mListener = listener;
    }

    public MsgWishContentAdapter(Context context, List<MsgWishContentBean> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_notification_wish, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewDataHolder(final ViewHolder holder, final int position) {
        final MsgWishContentBean msgWishContentBean = mData.get(position);
        // createTime goes through DateUtils.getChatTimeFormat, while reservation times in the text
        // use DATE_FORMAT, which is month-day followed by 24-hour time.
        holder.mTvTime.setText(DateUtils.getChatTimeFormat(msgWishContentBean.createTime));
        GlideManger.get().loadHeadImage(R.mipmap.icon_msg_wish_head, holder.mCivHead);

        // Each bind writes one of the two labels, so a recycled row never keeps the previous row's
        // button text.
        if (MsgWishContentBean.isShowAgreeBtn(msgWishContentBean.reservationStatus, msgWishContentBean.messageType)) {
            // 展示「同意」按钮
            UIUtils.setText(holder.mTvOption, R.string.agree);
        } else {
            // 展示「前往聊天」按钮
            UIUtils.setText(holder.mTvOption, R.string.go_chat);
        }
        setMsgContent(holder.mTvContent, msgWishContentBean);
        holder.mTvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // 点击了同意和前往聊天
                    mListener.onClickOption(position);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        // 时间
        private TextView mTvTime;
        // 头像
        private CircleImageView mCivHead;
        // 预约消息内容
        private TextView mTvContent;
        // 同意、前往聊天按钮
        private TextView mTvOption;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mTvTime = itemView.findViewById(R.id.tv_time);
            mCivHead = itemView.findViewById(R.id.civ_head);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvOption = itemView.findViewById(R.id.tv_option);
        }

    }

    /**
     * Builds the notice with SpanUtils. setBold applies to the segment appended just before it, so
     * the brackets, the reservation time and the wish content are bold, while the nickname in
     * corner quotes stays plain. messageType 1 is written from the viewer's side as a participant;
     * 2 is written about the viewer's own wish. Inside each, isWishType(reservationMessageType)
     * picks the wording. Any other messageType leaves the TextView's text untouched.
     */
    private void setMsgContent(TextView tvContent, MsgWishContentBean msgWishContentBean) {
        if (msgWishContentBean.messageType == 1) {
            if (MsgWishContentBean.isWishType(msgWishContentBean.reservationMessageType)) {
                SpanUtils.with(tvContent).append("你参加 ").append("【").setBold()
                        .append(DateUtils.getDateFormat(msgWishContentBean.reservationTime, DATE_FORMAT)).setBold()
                        .append("】").setBold().append(" 的 ")
                        .append("「").append(msgWishContentBean.nickname).append("」")
                        .append(" 的 ").append("【").setBold().append(msgWishContentBean.wishContent).setBold()
                        .append("】").setBold().append(" 的 ").append("预约心愿，对方已经通过，是否确定会准时赴约")
                        .create();
            } else {
                // The non-wish branch of messageType 1 gives the ten-minute reminder to a
                // participant.
                SpanUtils.with(tvContent).append("你确定参加 ").append("【").setBold()
                        .append(DateUtils.getDateFormat(msgWishContentBean.reservationTime, DATE_FORMAT)).setBold()
                        .append("】").setBold().append(" 的 ")
                        .append("「").append(msgWishContentBean.nickname).append("」")
                        .append(" 的 ").append("【").setBold().append(msgWishContentBean.wishContent).setBold()
                        .append("】").setBold().append(" 的 ").append("预约心愿，还有10分钟就到约定时间了哟")
                        .create();
            }
        } else if (msgWishContentBean.messageType == 2) {
            // messageType 2 with a wish type reports that the other user has confirmed. The else
            // branch gives the ten-minute reminder to the publisher and leaves out the nickname.
            if (MsgWishContentBean.isWishType(msgWishContentBean.reservationMessageType)) {
                SpanUtils.with(tvContent).append("「").append(msgWishContentBean.nickname).append("」")
                        .append(" 已确认参加你在 ").append("【").setBold()
                        .append(DateUtils.getDateFormat(msgWishContentBean.reservationTime, DATE_FORMAT)).setBold()
                        .append("】").setBold().append(" 的 ").append("【").setBold()
                        .append(msgWishContentBean.wishContent).setBold().append("】").setBold()
                        .append(" 的预约心愿").create();
            } else {
                SpanUtils.with(tvContent).append("你发布的 ").append("【").setBold()
                        .append(DateUtils.getDateFormat(msgWishContentBean.reservationTime, DATE_FORMAT)).setBold()
                        .append("】").setBold().append(" 的 ").append("【").setBold()
                        .append(msgWishContentBean.wishContent).setBold().append("】").setBold()
                        .append(" 的预约心愿，还有10分钟就到约定时间了哟").create();
            }
        }
    }

}
