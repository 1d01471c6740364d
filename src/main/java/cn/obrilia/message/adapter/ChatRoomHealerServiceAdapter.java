/*
 * Shows a list of service cards, one per HealerServiceInfoBean. onCreateViewHolder inflates a
 * card, and the ViewHolder rounds its corners and looks up its views. onBindViewHolder then fills
 * in the cover, title, order count, price, score and a status button. The button reads invite when
 * UserInfoHelp reports that the bean's userId is the current user, and place-an-order otherwise.
 * initHolderEvent uses the same check to send taps to the matching OnItemClickListener method. The
 * list is read by reference at both bind time and tap time, so changes to it need a notify call
 * before the cards show them.
 */
package cn.obrilia.message.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.message.R;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 房间聊天医生服务item
 */
public class ChatRoomHealerServiceAdapter extends RecyclerView.Adapter<ChatRoomHealerServiceAdapter.ViewHolder>{

    /**
     * Read directly by onBindViewHolder, by the status click handler at tap time, and by
     * getItemCount through DataUtils.getListSize.
     */
    private final List<HealerServiceInfoBean> mData;
    private final Context mContext;

   /**
    * Null until setOnItemClickListener is called. Both click handlers check it when tapped rather
    * than when bound, so a listener set after binding still receives taps on rows already shown.
    */
   private  OnItemClickListener onItemClickListener ;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ChatRoomHealerServiceAdapter(Context context, List<HealerServiceInfoBean> data){
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_service_order_view,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final HealerServiceInfoBean data = mData.get(position);

        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(data.coverUrl),holder.mRivHead);
        UIUtils.setText(holder.mAtvTitle,data.name);
        // serviceOrderCount is turned into a string so it can fill the format argument of
        // txt_order_server_count.
        UIUtils.setText(holder.mAtvOrderCount, DataUtils.getResString(R.string.txt_order_server_count,"" + data.serviceOrderCount));
        // The price text is filled only when prices is non-empty and cleared otherwise. minPrice is
        // coloured at size 13 and followed by minPriceCompany.
        if (DataUtils.isNotEmptyList(data.prices)){
            SpanTextHelper.with().append("" + data.minPrice)
                    .setColor(R.color.colorFFF37F95).setSize(13,true)
                    .append("" + data.minPriceCompany).crete(holder.mAtvMoney);
        }else {
            holder.mAtvMoney.setText("");
        }


        // A fresh drawable is built on every bind: filled with colorFFEF995E, with a 50dp corner
        // radius. On a label shorter than 100dp this rounds the ends fully.
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFFEF995E));
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext,50));
        ViewCompat.setBackground(holder.mAtvStatus,drawable);

        // This is the same isMy test that the status click handler repeats at tap time, so the
        // label shown and the callback fired stay in agreement for the same bean.
        if (UserInfoHelp.get().isMy(data.userId)){
            UIUtils.setText(holder.mAtvStatus,DataUtils.getResString(R.string.invite));
        }else {
            UIUtils.setText(holder.mAtvStatus,DataUtils.getResString(R.string.place_an_order));
        }

        initHolderEvent(holder,position);

        // The cast requires MarginLayoutParams. RecyclerView.LayoutParams extends that class, so
        // any params the RecyclerView hands out satisfy it.
        final ViewGroup.MarginLayoutParams params= (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

        // Only the last card gets the wider 30dp end margin, and every other card gets 12dp. With
        // 5 items, positions 0 to 3 get 12dp and position 4 gets 30dp. The margins are set on
        // every bind because a recycled view may have held the last card before.
        if (position == DataUtils.getListSize(mData) -1){
            params.setMargins(0, 0,ScreenUtils.dp2px(mContext,30),0);
        }else {
            params.setMargins(0, 0,ScreenUtils.dp2px(mContext,12),0);
        }
        holder.itemView.setLayoutParams(params);
        // score is passed as the format argument of how_many_points instead of being set as raw
        // text.
        UIUtils.setText(holder.mAtvScore,R.string.how_many_points,data.score);
    }

    /**
     * 事件
     * @param holder
     * @param position
     */
    private void initHolderEvent(ViewHolder holder, final int position) {

        // position is captured at bind time, so onClickItem reports the index the row had when it
        // was last bound.
        holder.itemView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onClickItem(view,position);
                }
            }
        });

        // The bean is re-read from mData when tapped, and isMy decides between onClickInvite and
        // onClickOrder. Nothing happens when no listener is set.
        holder.mAtvStatus.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                if (onItemClickListener != null){
                    final HealerServiceInfoBean bean = mData.get(position);
                    if (UserInfoHelp.get().isMy(bean.userId)){ // 我的
                        onItemClickListener.onClickInvite(view,position);
                    }else {
                        onItemClickListener.onClickOrder(view,position);
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    /**
     * item控件的事件回调
     */
    public interface OnItemClickListener{
        /**
         * 点击item的时候回调
         * @param view
         * @param position
         */
        void onClickItem(View view,int position);

        /**
         * 我要邀请的时候
         * @param view
         * @param position
         */
        void onClickInvite(View view,int position);

        /**
         * 我要下单
         * @param view
         * @param position
         */
        void onClickOrder(View view,int position);
    }

     /**
      * Views are looked up once per inflated card. rrl_parent is rounded on all corners by 8dp
      * here rather than in bind, since the rounding does not depend on the item.
      */
     static class ViewHolder extends RecyclerView.ViewHolder{
        private final RoundedImageView mRivHead;
        private final AppCompatTextView mAtvOrderCount;
        private final AppCompatTextView mAtvMoney;
        private final AppCompatTextView mAtvStatus;
        private final AppCompatTextView mAtvTitle;
        private final AppCompatTextView mAtvScore;


        public ViewHolder(@NonNull View view) {
            super(view);

            final RoundRadiusLayout radiusLayout = view.findViewById(R.id.rrl_parent);
            radiusLayout.setRoundMode(RoundRadiusLayout.MODE_ALL);
            radiusLayout.setCornerRadius(ScreenUtils.dp2px(view.getContext(),8));


            mRivHead = view.findViewById(R.id.riv_head);
            mAtvOrderCount = view.findViewById(R.id.atv_order_count);
            mAtvMoney = view.findViewById(R.id.atv_money);
            mAtvStatus = view.findViewById(R.id.atv_status);
            mAtvTitle = view.findViewById(R.id.atv_title);
            mAtvScore = view.findViewById(R.id.atv_score);
        }



    }
}
