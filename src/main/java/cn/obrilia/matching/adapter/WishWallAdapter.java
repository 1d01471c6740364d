/*
 * Binds a list of WishWallBean items into wish cards and forwards every tap on a card to one
 * OnClickKeepListener along with the row position. onBindViewDataHolder picks one of two layouts
 * from wishType. Type 1 shows a single keep button. Type 2 shows a subscribe button, an
 * appointment time and a strip of participant heads built by createBrowseViews. updateWishStatus
 * sets the enabled state and icon of whichever action button is shown. removeItem and the
 * subscribe click change mData, the list held by BaseRecyclerAdapter, and then rebind every row
 * with notifyDataSetChanged, which also recomputes the last-row margin.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.Toasts;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.comm.weight.view.SideByConstraintLayout;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.matching.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The adapter supports a single view type; every row is built from item_wish_wall_view.
 */
public class WishWallAdapter extends BaseRecyclerAdapter<WishWallAdapter.ViewHolder, WishWallBean> {
    /**
     * Stays null until setOnClickKeepListener is called, and every click handler checks it, so
     * taps do nothing until a listener is set.
     */
    private OnClickKeepListener onClickKeepListener;

    public WishWallAdapter(Context context, List<WishWallBean> data) {
        super(context, data);
    }

    public void setOnClickKeepListener(OnClickKeepListener onClickKeepListener) {
        this.onClickKeepListener = onClickKeepListener;
    }

    @Override
    protected void onBindViewDataHolder(final ViewHolder holder, final int position) {
        // Each listener created below captures this position, so the index handed to
        // OnClickKeepListener is the one from the most recent bind of this holder.
        final WishWallBean wishWallBean = mData.get(position);
        UIUtils.setText(holder.mAtvContent, wishWallBean.wishContent);
        holder.mCivHead.setData(wishWallBean.header, wishWallBean.userStatusId);
        // The card background is the wish resource image, applied to the card when the
        // drawable load returns while the holder is still bound to the same item.
        holder.mRrlParent.setTag(R.id.rrl_parent, wishWallBean);
        GlideManger.get().loadDrawable(QiuNiuManger.getUrlPath(wishWallBean.resource), new GlideManger.GlideLoadDrawable() {
            @Override
            public void resultDrawable(Drawable drawable, int type) {
                // The reference comparison fails once the holder has been rebound to another bean,
                // so a late drawable is dropped instead of painting the wrong card; the type
                // argument is not used.
                if (holder.mRrlParent.getTag(R.id.rrl_parent) == wishWallBean) {
                    holder.mRrlParent.setBackground(drawable);
                }
            }
        });
        // Immediate wish: the avatar border is transparent, only the keep button is visible, and
        // the time, resource icon and head strip are hidden. If wishType is neither 1 nor 2,
        // neither branch runs and those views keep whatever state the recycled holder had before.
        if (wishWallBean.wishType == 1) {
            holder.mCivHead.setCivBorderColor(UIUtils.getColor(R.color.Transparent));
            holder.mClSubscribeParent.setVisibility(View.VISIBLE);
            holder.mBtvKeep.setVisibility(View.VISIBLE);
            holder.mBtvSubscribe.setVisibility(View.GONE);
            updateWishStatus(holder.mBtvKeep, wishWallBean);
            // A tap is passed to onClickInstantlyKeep together with the captured position.
            holder.mBtvKeep.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View v) {
                    if (onClickKeepListener != null) {
                        onClickKeepListener.onClickInstantlyKeep(v, position);
                    }
                }
            });
            holder.mKtlName.setVisibility(View.VISIBLE);
            holder.mKtlName.setTextAndKolData(wishWallBean.nickname,wishWallBean.roleIds,wishWallBean.sex);
            holder.mKtlNameSub.setVisibility(View.GONE);
            holder.mAtvTime.setVisibility(View.GONE);
            holder.mBivLookResource.setVisibility(View.GONE);
            holder.mSblHead.setVisibility(View.GONE);
        } else if (wishWallBean.wishType == 2) {
            // Subscribe wish: the avatar border is pink for UserInfoHelp.WOMEN and blue for every
            // other sex value.
            if (wishWallBean.sex == UserInfoHelp.WOMEN) {
                holder.mCivHead.setCivBorderColor(UIUtils.getColor(R.color.colorFFE38C9C));
            } else {
                holder.mCivHead.setCivBorderColor(UIUtils.getColor(R.color.colorFF7AC5FF));
            }
            holder.mKtlName.setVisibility(View.GONE);
            holder.mKtlNameSub.setVisibility(View.VISIBLE);
            holder.mKtlNameSub.setTextAndKolData(wishWallBean.nickname,wishWallBean.roleIds,wishWallBean.sex);
            holder.mClSubscribeParent.setVisibility(View.VISIBLE);
            holder.mBtvKeep.setVisibility(View.GONE);
            holder.mBtvSubscribe.setVisibility(View.VISIBLE);
            holder.mAtvTime.setVisibility(View.VISIBLE);
            // appointmentTime is formatted as month/day hour:minute, so a time on 5 March at 14:30
            // is shown as 03/05 14:30 inside the appointment_time_s string.
            UIUtils.setText(holder.mAtvTime,
                    DataUtils.getResString(R.string.appointment_time_s, DateUtils.getDateFormat(wishWallBean.appointmentTime,"MM/dd HH:mm")));
            holder.mSblHead.setVisibility(View.VISIBLE);
            // Each head in the strip is a 20dp circle from createBrowseViews; 16dp is passed as
            // the spacing value for the strip.
            holder.mSblHead.addChildView(createBrowseViews(wishWallBean.appointmentHeaders), ScreenUtils.dp2px(mContext,16f));
            updateWishStatus(holder.mBtvSubscribe, wishWallBean);
            holder.mBtvSubscribe.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View v) {
                    // When the wish is still available, the tap goes to the listener. Otherwise a
                    // toast is shown, the bean's wishStatus is set to 1 in memory, and every row
                    // is rebound so the button shows its new state.
                    if (WishWallBean.hasWish(wishWallBean)) {
                        if (onClickKeepListener != null) {
                            onClickKeepListener.onClickSubscribeKeep(v, position);
                        }
                    }else {
                        Toasts.createToast().show(R.string.arriving_late_has_been_matched);
                        wishWallBean.wishStatus=1;
                        notifyDataSetChanged();
                    }
                }
            });


            // The look-resource icon appears only when appointWishResource is non-empty. Its
            // listener is attached either way, but a GONE view receives no taps.
            if (!TextUtils.isEmpty(wishWallBean.appointWishResource)) {
                holder.mBivLookResource.setVisibility(View.VISIBLE);
            }else {
                holder.mBivLookResource.setVisibility(View.GONE);
            }
            holder.mBivLookResource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickKeepListener != null) {
                        onClickKeepListener.onClickLookResource(v, position);
                    }
                }
            });
        }

        holder.mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickKeepListener != null) {
                    onClickKeepListener.onClickHead(v, position);
                }
            }
        });

        holder.mAivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickKeepListener != null) {
                    onClickKeepListener.onClickReport(v, position);
                }
            }
        });
        // The cast requires the parent RecyclerView's layout params to be margin params; if they
        // are not, the cast throws ClassCastException.
        ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams();
        // the last item gets a larger bottom margin
        if (position==mData.size()-1){
            params.bottomMargin=ScreenUtils.dp2px(mContext,30f);
        }else {
            params.bottomMargin=ScreenUtils.dp2px(mContext,12f);
        }
        holder.itemView.setLayoutParams(params);
    }

    /**
     * Shared by both action buttons. An unavailable wish disables the button and shows the matched
     * icon. An available wish enables it and picks the subscribe or keep icon from wishType. If
     * wishType matches neither check, the button is enabled but its image is left unchanged.
     */
    private void updateWishStatus(AppCompatImageView btv_keep, WishWallBean wishWallBean) {
        if (!WishWallBean.hasWish(wishWallBean)) {
            btv_keep.setEnabled(false);
            GlideManger.get().loadImage(R.mipmap.icon_wish_matched, btv_keep);
        } else {
            btv_keep.setEnabled(true);
            if (WishWallBean.isSubscribeWish(wishWallBean.wishType)) {
                GlideManger.get().loadImage(R.mipmap.icon_wish_sub_ta, btv_keep);
            } else if (WishWallBean.isImmediatelyWish(wishWallBean.wishType)) {
                GlideManger.get().loadImage(R.mipmap.icon_wish_keep_ta, btv_keep);
            }
        }
    }


    /**
     * Removes every entry whose id equals wishId, so duplicates are all dropped; TextUtils.equals
     * treats two nulls as equal. All rows are rebound even when nothing matched, which refreshes
     * the captured positions and the last-row margin.
     */
    public void removeItem(String wishId) {
        Iterator<WishWallBean> iterator = mData.iterator();
        while (iterator.hasNext()) {
            WishWallBean next = iterator.next();
            if (TextUtils.equals(wishId, next.id)) {
                iterator.remove();
            }

        }
        notifyDataSetChanged();

    }

    /**
     * Returns an empty list when DataUtils.isEmptyList reports the input empty. Otherwise it
     * returns one 20dp circular image with a 1dp white border for each URL, in the input order.
     */
    private List<View> createBrowseViews(List<String> strings) {
        List<View> views = new ArrayList<>();
        if (!DataUtils.isEmptyList(strings)) {
            for (String str : strings) {
                CircleImageView aiv = new CircleImageView(mContext);
                aiv.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dp2px(mContext, 20), ScreenUtils.dp2px(mContext, 20)));
                aiv.setBorderColor(UIUtils.getColor(R.color.colorWhite));
                aiv.setBorderWidth(ScreenUtils.dp2px(mContext, 1));
                aiv.setId(DataUtils.createViewId(R.id.aiv_wish_heads));
                GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(str), aiv);
                views.add(aiv);
            }
        }
        return views;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parentView, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return new ViewHolder(UIUtils.inflateView(mContext, parentView, R.layout.item_wish_wall_view));
    }


    /**
     * Looks up all card views once per holder, and sets the 8dp corner radius of the card
     * container here so it is not reapplied on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView mAtvContent;
        private final HeaderViewLayout mCivHead;
        private final AppCompatImageView mBtvKeep;
        private final KolTextLayout mKtlName;
        private final AppCompatImageView mAivSex;
        private final AppCompatImageView mAivContent;
        private final RoundRadiusLayout mRrlParent;
        private final ConstraintLayout mClSubscribeParent;
        private final AppCompatTextView mAtvTime;
        private final SideByConstraintLayout mSblHead;
        private final AppCompatImageView mBtvSubscribe;
        private final AppCompatImageView mAivReport;
        private final KolTextLayout mKtlNameSub;
        private final AppCompatImageView mBivLookResource;

        public ViewHolder(View itemView) {
            super(itemView);
            mAtvContent = itemView.findViewById(R.id.atv_content);
            mCivHead = itemView.findViewById(R.id.civ_head);
            mBtvKeep = itemView.findViewById(R.id.btv_keep);
            mKtlName = itemView.findViewById(R.id.ktl_name);
            mAivSex = itemView.findViewById(R.id.aiv_sex);
            mAivContent = itemView.findViewById(R.id.aiv_content);
            mRrlParent = itemView.findViewById(R.id.rrl_parent);
            mRrlParent.setCornerRadius(ScreenUtils.dp2px(itemView.getContext(),8));

            mClSubscribeParent = itemView.findViewById(R.id.cl_subscribe_parent);
            mAtvTime = itemView.findViewById(R.id.atv_time);
            mSblHead = itemView.findViewById(R.id.sbl_head);
            mBtvSubscribe = itemView.findViewById(R.id.btv_subscribe);
            mAivReport = itemView.findViewById(R.id.aiv_report);
            mKtlNameSub = itemView.findViewById(R.id.ktl_name_sub);
            mBivLookResource = itemView.findViewById(R.id.btv_look_resource);
        }

    }

    /**
     * Each callback receives the tapped view and the position captured at bind time, so the
     * implementation reads the item from the adapter's data.
     */
    public interface OnClickKeepListener {
        void onClickInstantlyKeep(View v, int position);

        void onClickSubscribeKeep(View v, int position);

        void onClickReport(View v, int position);

        void onClickHead(View v, int position);
        void onClickLookResource(View v, int position);

    }

}
