/*
 * Shows a record list of coin movements, where each record's type picks one of two layouts held in
 * the same row view: a two-line block with head image, name, status tag, signed coin amount and
 * time, or a single line with a label, the time and the signed amount. onBindViewDataHolder hides
 * both blocks, shows the one the type needs and fills it, using getUserName, setStartStatusText
 * and getTextStatusDrawable for the shared pieces. checkType is read in three places (tag text,
 * tag colour, coin sign), so values 1 and 2 must stay consistent across them. Taps go out through
 * OnItemInfoClickListener: a row tap reports its position, and a tap on the dynamic link in type 3
 * reports the record's feedsId.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.HealerTreeWaterRecordBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.my.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class HealerTreeWaterRecordAdapter extends BaseRecyclerAdapter<HealerTreeWaterRecordAdapter.ViewHolder, HealerTreeWaterRecordBean> {

    /**
     * Optional and read only when a tap happens; while it is null, row and link taps are ignored.
     */
    private OnItemInfoClickListener onItemInfoClickListener;

    public void setOnItemInfoClickListener(OnItemInfoClickListener onItemInfoClickListener) {
        this.onItemInfoClickListener = onItemInfoClickListener;
    }

    public HealerTreeWaterRecordAdapter(Context context,
                                        List<HealerTreeWaterRecordBean> healerTreeWaterRecordBeanList) {
        super(context, healerTreeWaterRecordBeanList);
    }


    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        HealerTreeWaterRecordBean itemInfo = mData.get(position);
        // Both blocks are hidden first, so a reused row never shows the block of the record it
        // held before; each case below then shows exactly one.
        holder.mClMultiParent.setVisibility(View.GONE);
        holder.mClSingParent.setVisibility(View.GONE);
        // Types 3 and 5 use the two-line block, and types 6, 7, 8, 11 and 12 use the single line.
        // Any other type matches no case, so the row keeps both blocks hidden and only gets its
        // click wiring.
        switch (itemInfo.type) {
            case 3:
                holder.mClMultiParent.setVisibility(View.VISIBLE);
                loadHeadImage(holder.mCivHead, itemInfo);
                // The name is cut to at most 8 characters plus "..." before it becomes the first
                // part of the span.
                CharSequence userName = getUserName(itemInfo);
                // checkType 1 is the receiving side and gets white text on the olive tag. checkType 2
                // is the giving side and gets dark text on the yellow tag.
                if (itemInfo.checkType == 1) {
                    UIUtils.setTextColor(holder.mAtvGiveStatus, R.color.colorWhite);
                    UIUtils.setText(holder.mAtvGiveStatus, R.string.give_my_dynamic);
                } else if (itemInfo.checkType == 2) {
                    UIUtils.setTextColor(holder.mAtvGiveStatus, R.color.colorFF41301B);
                    UIUtils.setText(holder.mAtvGiveStatus, R.string.received_my_send);
                }
                // 送出的记录在名字后追加可点击的“动态”
                SpanTextHelper.with().append(userName)
                        .append(itemInfo.checkType == 2 ? DataUtils.getResString(R.string.dynamic) : "")
                        .setClick(UIUtils.getColor(R.color.colorFF70C9D4), new SpanTextHelper.ClickText.OnClickTextListener() {
                            @Override
                            public void onClickText(View v) {
                                // feedsId comes from the record captured when this row was bound,
                                // not from mData at click time.
                                if (onItemInfoClickListener != null) {
                                    onItemInfoClickListener.onClickDynamic(v, itemInfo.feedsId);
                                }
                            }
                        })
                        .crete(holder.mAtvName);
                // The tag fill matches checkType: colorFFA7AF14 for 1 and colorFFF4CB16 for 2,
                // both with 50dp corners.
                ViewCompat.setBackground(holder.mAtvGiveStatus, getTextStatusDrawable(itemInfo.checkType));
                // Example: coin 30 with checkType 2 shows "-30"; with checkType 1 it shows "+30".
                setStartStatusText(holder.mAtvMultiStart, itemInfo.checkType, itemInfo.coin);
                // Every type formats createTime with this same year-month-day hour:minute pattern.
                UIUtils.setText(holder.mAtvMultiTime, DateUtils.getDateFormat(itemInfo.createTime, "yyyy-MM-dd HH:mm"));
                break;
            //赠送
            case 5:
                // Same block as type 3, but the tag says give_my for checkType 1, and the name
                // below is plain text with no dynamic link.
                holder.mClMultiParent.setVisibility(View.VISIBLE);
                loadHeadImage(holder.mCivHead, itemInfo);
                ViewCompat.setBackground(holder.mAtvGiveStatus, getTextStatusDrawable(itemInfo.checkType));
                if (itemInfo.checkType == 1) {
                    UIUtils.setTextColor(holder.mAtvGiveStatus, R.color.colorWhite);
                    UIUtils.setText(holder.mAtvGiveStatus, R.string.give_my);
                } else if (itemInfo.checkType == 2) {
                    UIUtils.setTextColor(holder.mAtvGiveStatus, R.color.colorFF41301B);
                    UIUtils.setText(holder.mAtvGiveStatus, R.string.received_my_send);
                }
                // Plain setText, so this type's name carries no click.
                UIUtils.setText(holder.mAtvName, getUserName(itemInfo));
                setStartStatusText(holder.mAtvMultiStart, itemInfo.checkType, itemInfo.coin);
                UIUtils.setText(holder.mAtvMultiTime, DateUtils.getDateFormat(itemInfo.createTime, "yyyy-MM-dd HH:mm"));
                break;
            //每日浇水
            case 6:
                // The span is a fixed label at size 12 in colorFF0F0F10, a blank, then the time at
                // size 10 in colorFFB1B2C0.
                holder.mClSingParent.setVisibility(View.VISIBLE);
                SpanTextHelper.with().append("每日浇水")
                        .setColor(R.color.colorFF0F0F10)
                        .setSize(12, true)
                        .appendBlank()
                        .append(DateUtils.getDateFormat(itemInfo.createTime, "yyyy-MM-dd HH:mm"))
                        .setColor(R.color.colorFFB1B2C0)
                        .setSize(10, true)
                        .crete(holder.mAtvSingText);
                // The amount goes into the single-line amount view; the two-line amount view is
                // hidden here.
                setStartStatusText(holder.mAtvStartSing, itemInfo.checkType, itemInfo.coin);
                break;
            case 7:
                holder.mClSingParent.setVisibility(View.VISIBLE);
                // Unlike the other single-line types, the label is the record's own desc text
                // rather than a fixed string.
                SpanTextHelper.with().append(itemInfo.desc)
                        .setColor(R.color.colorFF0F0F10)
                        .setSize(12, true)
                        .appendBlank()
                        .append(DateUtils.getDateFormat(itemInfo.createTime, "yyyy-MM-dd HH:mm"))
                        .setSize(10, true)
                        .setColor(R.color.colorFFB1B2C0)
                        .crete(holder.mAtvSingText);
                setStartStatusText(holder.mAtvStartSing, itemInfo.checkType, itemInfo.coin);
                break;
            //好友
            case 8:
                holder.mClSingParent.setVisibility(View.VISIBLE);
                // Types 8, 11 and 12 build the same two-part span as type 6, each with a label
                // taken from a string resource.
                SpanTextHelper.with().append(DataUtils.getResString(R.string.friend_water_help))
                        .setColor(R.color.colorFF0F0F10)
                        .setSize(12, true)
                        .appendBlank()
                        .append(DateUtils.getDateFormat(itemInfo.createTime, "yyyy-MM-dd HH:mm"))
                        .setSize(10, true)
                        .setColor(R.color.colorFFB1B2C0)
                        .crete(holder.mAtvSingText);
                setStartStatusText(holder.mAtvStartSing, itemInfo.checkType, itemInfo.coin);
                break;

            case 11:
                holder.mClSingParent.setVisibility(View.VISIBLE);
                SpanTextHelper.with().append(DataUtils.getResString(R.string.purchase_enhanced_wish_templates))
                        .setColor(R.color.colorFF0F0F10)
                        .setSize(12, true)
                        .appendBlank()
                        .append(DateUtils.getDateFormat(itemInfo.createTime, "yyyy-MM-dd HH:mm"))
                        .setSize(10, true)
                        .setColor(R.color.colorFFB1B2C0)
                        .crete(holder.mAtvSingText);
                setStartStatusText(holder.mAtvStartSing, itemInfo.checkType, itemInfo.coin);
                break;
            case 12:
                holder.mClSingParent.setVisibility(View.VISIBLE);
                SpanTextHelper.with().append(DataUtils.getResString(R.string.unlock_now_times))
                        .setColor(R.color.colorFF0F0F10)
                        .setSize(12, true)
                        .appendBlank()
                        .append(DateUtils.getDateFormat(itemInfo.createTime, "yyyy-MM-dd HH:mm"))
                        .setSize(10, true)
                        .setColor(R.color.colorFFB1B2C0)
                        .crete(holder.mAtvSingText);
                setStartStatusText(holder.mAtvStartSing, itemInfo.checkType, itemInfo.coin);
                break;


        }

        // This runs after the switch, so every row, whatever its type, reports taps to
        // onClickHead.
        initHolderEvent(holder, position);
    }

    /**
     * The whole row is the click target, and the position is the one captured at bind time; the
     * host maps it back to its own list.
     */
    private void initHolderEvent(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onItemInfoClickListener != null) {
                    onItemInfoClickListener.onClickHead(v, position);
                }
            }
        });
    }

    /**
     * 加载头像
     */
    private void loadHeadImage(ImageView headImage, HealerTreeWaterRecordBean itemInfo) {
        CommunityUtils.setHeadImage(headImage, itemInfo.toUserHeader, itemInfo.anon);
    }


    /**
     * Starts from toUserName and, when DataUtils.getLength reports more than 8, keeps the first 8
     * chars and adds "..."; a name of 10 plain letters "ABCDEFGHIJ" becomes "ABCDEFGH...". If
     * anything in the try throws, the trace is printed and the value already in name is returned,
     * which is the uncut toUserName.
     */
    private CharSequence getUserName(HealerTreeWaterRecordBean itemInfo) {
        String name = "";
        try {
            name = itemInfo.toUserName;
            int length = DataUtils.getLength(name);
            if (length > 8) {
                name = name.substring(0, 8);
                name = name + "...";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }


    /**
     * Only status 1 ("+" and the amount) and status 2 ("-" and the amount) write text; other
     * statuses leave the view as it is.
     */
    private void setStartStatusText(AppCompatTextView targetView, int status, int start) {
        if (status == 1) {
            UIUtils.setText(targetView, "+" + start);
        } else if (status == 2) {
            UIUtils.setText(targetView, "-" + start);
        }
    }

    /**
     * A new drawable is built per call. Status 1 and 2 get their fill colour and 50dp corners; any
     * other status returns the drawable from GradientDrawableCompat.getDrawable with nothing set
     * here.
     */
    private Drawable getTextStatusDrawable(int status) {
        GradientDrawable gradientDrawableCompat = GradientDrawableCompat.getDrawable();
        if (status == 1) {
            gradientDrawableCompat.setColor(UIUtils.getColor(R.color.colorFFA7AF14));
            gradientDrawableCompat.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
        } else if (status == 2) {
            gradientDrawableCompat.setColor(UIUtils.getColor(R.color.colorFFF4CB16));
            gradientDrawableCompat.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
        }
        return gradientDrawableCompat;
    }


    /**
     * One inflated layout carries both blocks; the first six fields belong to the two-line block
     * and the last three to the single line.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView mCivHead;
        private final AppCompatTextView mAtvName;
        private final AppCompatTextView mAtvGiveStatus;
        private final AppCompatTextView mAtvMultiTime;
        private final AppCompatTextView mAtvMultiStart;
        private final ConstraintLayout mClMultiParent;
        private final ConstraintLayout mClSingParent;
        private final AppCompatTextView mAtvSingText;
        private final AppCompatTextView mAtvStartSing;

        public ViewHolder(View view) {
            super(view);
            mCivHead = view.findViewById(R.id.civ_head);
            mAtvName = view.findViewById(R.id.atv_name);
            mAtvGiveStatus = view.findViewById(R.id.atv_give_status);
            mAtvMultiTime = view.findViewById(R.id.atv_time);
            mAtvMultiStart = view.findViewById(R.id.atv_start);
            mClMultiParent = view.findViewById(R.id.cl_multi);


            // The single-line block and its two texts; onBindViewDataHolder shows at most one of
            // cl_multi and cl_sing.
            mClSingParent = view.findViewById(R.id.cl_sing);
            mAtvSingText = view.findViewById(R.id.atv_sing_text);
            mAtvStartSing = view.findViewById(R.id.atv_start_sing);
        }
    }


    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_healer_tree_record_view, parent, false));
    }

    /**
     * onClickHead gets the row position for any row tap, and onClickDynamic gets the feed id from
     * the link in type 3 names.
     */
    public interface OnItemInfoClickListener {

        /**
         * 点击头像
         */
        public void onClickHead(View v, int position);


        /**
         * 点击动态
         */
        public void onClickDynamic(View v, String feedsId);
    }
}
