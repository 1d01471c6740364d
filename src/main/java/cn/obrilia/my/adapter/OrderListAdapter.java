/*
 * Binds one order record to each row of an order list: avatar, nickname, status label, creation
 * time, service name, duration and order number. The status code and mUserType decide together
 * which of the two action buttons show and what they say. The light button, the gray button and
 * the whole row each forward clicks to an optional IListener with the row position. Both buttons
 * are made visible again on every bind and then hidden case by case, so a recycled row does not
 * keep the visibility left by an earlier order.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.OrderInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.my.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class OrderListAdapter extends BaseRecyclerAdapter<OrderListAdapter.ViewHolder, OrderInfoBean> {
    private IListener mListener;
    /**
     * Role flag compared against 1 (and against 2 in setGrayOptText). It is set only by the
     * three-argument constructor; with the two-argument one it stays 0, so every "== 1" check
     * takes its else branch.
     */
    private int mUserType;

    /**
     * Leaves mUserType at 0, so rows bind as if the user were not type 1, and the gray button in
     * status 5 stays hidden.
     */
    public OrderListAdapter(Context context, List<OrderInfoBean> mData) {
        super(context, mData);
    }
    public OrderListAdapter(Context context, List<OrderInfoBean> mData, int userType) {
        super(context, mData);
        mUserType = userType;
        LogUtils.i("mUserType=" + mUserType);
    }

    /**
     * Optional; when null, clicks on the row and on both buttons are ignored.
     */
    public void setListener(IListener listener) {
        mListener = listener;
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, final int position) {
        // Reads directly from the base adapter's list, so position must be inside mData.
        OrderInfoBean orderInfoBean = mData.get(position);
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(orderInfoBean.header), holder.mCivHead);
        holder.mKtlName.setText(orderInfoBean.nickname);
        // Statuses 7, 8 and 9 all share the finished label. Every other status is used as an index
        // into the order_status array, so that array needs an element at each such code; status 4,
        // for example, reads element 4, and a code past the array's end throws
        // ArrayIndexOutOfBoundsException.
        if (orderInfoBean.status==7 ||orderInfoBean.status == 8 || orderInfoBean.status == 9) {
            holder.mAtvState.setText(StringUtils.getString(R.string.txt_finished));
        } else {
            holder.mAtvState.setText(StringUtils.getStringArray(R.array.order_status)[orderInfoBean.status]);
        }
        // createTime is treated as milliseconds since the epoch and formatted with the library's
        // default pattern.
        holder.mAtvTime.setText(TimeUtils.millis2String(orderInfoBean.createTime));
        holder.mAtvServerType.setText(orderInfoBean.businessName);
        holder.mAtvServerDuration.setText(orderInfoBean.duration+orderInfoBean.durationCompany);
        holder.mAtvOrderNumber.setText(orderInfoBean.orderNo);
        // Both buttons are reset to VISIBLE before the status switches run, because the switches
        // only ever hide them or leave them as they are. Without this reset, a recycled row that
        // once had a hidden button would keep it hidden for an order that needs it.
        holder.mAtvOptLight.setVisibility(View.VISIBLE);
        holder.mAtvOptGray.setVisibility(View.VISIBLE);
        setLightOptText(orderInfoBean, holder.mAtvOptLight);
        setGrayOptText(orderInfoBean.status, holder.mAtvOptGray);

        // The listeners capture the position from this bind, so the callback gets the index the
        // row had when it was last bound.
        holder.mAtvOptLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickOptLight(view, position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });

        holder.mAtvOptGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickOptGray(view, position);
                }
            }
        });
    }

    /**
     * Sets the primary button's text and background, or hides it, from status and mUserType. For
     * example, status 2 shows the receive text when mUserType is 1 and the cancel text otherwise.
     * Status 3 shows start service only for type 1, and status 1 shows pay only for other users.
     */
    private void setLightOptText(OrderInfoBean orderInfoBean, AppCompatTextView atvOptLight) {        //订单状态 1.待支付 2.待接单 3.待服务 4.服务中 5.待确认 6.待评价 7.已完成 8.已取消 9.退款单
        switch (orderInfoBean.status) {
            case 1:
                if (mUserType == 1) {
                    atvOptLight.setVisibility(View.GONE);
                } else {
                    atvOptLight.setBackgroundResource(R.drawable.shape_order_opt_light);
                    atvOptLight.setText(StringUtils.getString(R.string.txt_order_opt_pay));
                }
                break;
            case 2:
                atvOptLight.setBackgroundResource(R.drawable.shape_order_opt_light);
                if (mUserType == 1) {
                    atvOptLight.setText(StringUtils.getString(R.string.txt_order_opt_receive));
                } else {
                    atvOptLight.setText(StringUtils.getString(R.string.txt_order_opt_cancel));

                }
                break;
            case 3:
                if (mUserType == 1) {
                    atvOptLight.setBackgroundResource(R.drawable.shape_order_opt_light);
                    atvOptLight.setText(StringUtils.getString(R.string.txt_order_opt_start_service));
                } else {
                    atvOptLight.setVisibility(View.GONE);

                }
                break;
            case 4:
                if (mUserType == 1) {
                    atvOptLight.setBackgroundResource(R.drawable.shape_order_opt_light);
                    atvOptLight.setText(StringUtils.getString(R.string.txt_order_opt_end_service));

                } else {
                    atvOptLight.setVisibility(View.GONE);

                }
                break;
            case 5:
                if (mUserType == 1) {
                    atvOptLight.setVisibility(View.GONE);
                } else {
                    atvOptLight.setVisibility(View.VISIBLE);
                    atvOptLight.setBackgroundResource(R.drawable.shape_order_opt_light);
                    atvOptLight.setText(StringUtils.getString(R.string.txt_order_opt_confirm));

                }
                break;
            case 6:
                if (mUserType == 1) {
                    atvOptLight.setVisibility(View.GONE);
                } else {
                    atvOptLight.setVisibility(View.VISIBLE);
                    // In status 6, non-type-1 users see a commented label with its own background
                    // once hasOrderComment is true, and the comment action before that.
                    if (orderInfoBean.hasOrderComment) {
                        atvOptLight.setBackgroundResource(R.drawable.shape_order_opt_commented);
                        atvOptLight.setText(StringUtils.getString(R.string.txt_commented));

                    } else {
                        atvOptLight.setBackgroundResource(R.drawable.shape_order_opt_light);
                        atvOptLight.setText(StringUtils.getString(R.string.txt_comment));
                    }
                }
                break;
            // Covers statuses 7 to 9 and any code not listed above, so finished or unknown orders
            // show no primary button.
            default:
                atvOptLight.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Only statuses 4 and 5 can keep the secondary button. Status 4 shows refund for mUserType 1,
     * and status 5 shows complaint only for mUserType 2. Every other combination hides it. This
     * method sets only the text, never a background.
     */
    private void setGrayOptText(int status, AppCompatTextView atvOptGray) {        //订单状态 1.待支付 2.待接单 3.待服务 4.服务中 5.待确认 6.待评价 7.已完成 8.已取消 9.退款单
        switch (status) {
            case 4:
                if (mUserType == 1) {
                    atvOptGray.setText(StringUtils.getString(R.string.txt_order_opt_refund));
                } else {
                    atvOptGray.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (mUserType == 2) {
                    atvOptGray.setText(StringUtils.getString(R.string.txt_order_opt_complaint));
                } else {
                    atvOptGray.setVisibility(View.GONE);
                }
                break;
            default:
                atvOptGray.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected OrderListAdapter.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // The item view is inflated without attaching it to the parent, as RecyclerView requires.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_info, parent, false));
    }


    /**
     * Implemented by the host to handle the light button, row taps and the gray button. Each
     * callback receives the clicked view and the position captured at bind time.
     */
    public interface IListener {
        void onClickOptLight(View view, int position);

        void onItemClick(View view, int position);

        void onClickOptGray(View view, int position);
    }

    //订单内容布局
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mCivHead;
        private final KolTextLayout mKtlName;
        private final AppCompatTextView mAtvState;
        private final AppCompatTextView mAtvTime;
        private final AppCompatTextView mAtvServerType;
        private final AppCompatTextView mAtvServerDuration;
        private final AppCompatTextView mAtvOrderNumber;
        private final AppCompatTextView mAtvOptGray;
        private final AppCompatTextView mAtvOptLight;

        public ViewHolder(View itemView) {
            super(itemView);
            mCivHead = itemView.findViewById(R.id.civ_head);
            mKtlName = itemView.findViewById(R.id.ktl_name);
            mAtvState = itemView.findViewById(R.id.atv_state);
            mAtvTime = itemView.findViewById(R.id.atv_time);
            mAtvServerType = itemView.findViewById(R.id.atv_server_type);
            mAtvServerDuration = itemView.findViewById(R.id.atv_server_duration);
            mAtvOrderNumber = itemView.findViewById(R.id.atv_order_number);
            mAtvOptGray = itemView.findViewById(R.id.atv_opt_gray);
            mAtvOptLight = itemView.findViewById(R.id.atv_opt_light);
        }

    }
}
