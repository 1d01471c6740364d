/*
 * Binds each WishWallBean into a card view for a RecyclerView and forwards taps on the card, its
 * avatar and its "more" button to an optional listener. Each bind sets the card height from
 * templateType, loads the background image, and chooses the type badge, the online or time label,
 * the best-wish mark and the gender icon. Holders are reused, so every visible state is set again
 * on each bind. One AnimatorSet field is shared by all holders: binding position 0 starts an
 * endless pulse on that avatar, and it is cancelled when position 0 is bound again or its holder
 * is detached.
 */
package cn.obrilia.matching.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.RoundRadiusImageView;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.matching.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class HomeRecommendWishAdapter extends BaseRecyclerAdapter<HomeRecommendWishAdapter.ViewHolder, WishWallBean> {

    /**
     * May stay null, in which case every tap is ignored.
     */
    private OnWishItemClickListener onWishItemClickListener;
    /**
     * Only one pulse exists at a time. It targets whichever avatar was last bound at position 0.
     */
    private AnimatorSet mAnimatorSet;

    public void setOnWishItemClickListener(OnWishItemClickListener onWishItemClickListener) {
        this.onWishItemClickListener = onWishItemClickListener;
    }
    /**
     * Fixed at construction. The best-wish mark can appear only when this is 0.
     */
    private final int mContentType;
    public HomeRecommendWishAdapter(Context context, List<WishWallBean> data, int mContentType) {
        super(context, data);
        this.mContentType = mContentType;
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        WishWallBean wishWallBean = mData.get(position);
        // The card and its image get the same height. Example: templateType 2 gives 312 dp, and
        // any other value, 0 included, gives 212 dp.
        ViewGroup.LayoutParams layoutParams = holder.mRrlParent.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = holder.mAivContent.getLayoutParams();
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if(wishWallBean.templateType == 2) {
            layoutParams.height = ScreenUtils.dp2px(mContext, 312);
            layoutParams1.height = ScreenUtils.dp2px(mContext, 312);
        }else {
            layoutParams.height = ScreenUtils.dp2px(mContext, 212);
            layoutParams1.height = ScreenUtils.dp2px(mContext, 212);
        }
        holder.mRrlParent.setLayoutParams(layoutParams);
        holder.mAivContent.setLayoutParams(layoutParams1);
        // Reset first because a reused holder may still show the previous item's badge. Each
        // branch below then sets the final visibility.
        holder.mAtvType.setVisibility(View.INVISIBLE);
        ViewCompat.setBackground(holder.mAtvType, createTypeDrawable());
        // The color resource is passed as the image placeholder.
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(wishWallBean.backgroundImg), holder.mAivContent, R.color.colorFF1B3258);
        // A status of 1 takes precedence over contentType. A paired voice wish shows the paired
        // badge, not the voice one.
        if (wishWallBean.status == 1) {
            holder.mAtvType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wish_matches,0,0,0);
            UIUtils.setText(holder.mAtvType, R.string.paired);
            holder.mAtvType.setVisibility(View.VISIBLE);
        } else {
            // Only 2 (voice) and 3 (video) show a badge. Any other value uses GONE, which also
            // collapses the badge's space.
            switch (wishWallBean.contentType) {
                default:
                    holder.mAtvType.setVisibility(View.GONE);
                    break;
                case 2:
                    UIUtils.setText(holder.mAtvType, R.string.txt_wish_voice);
                    holder.mAtvType.setVisibility(View.VISIBLE);
                    holder.mAtvType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wish_filter_voice,0,0,0);
                    break;
                case 3:
                    UIUtils.setText(holder.mAtvType, R.string.txt_wish_video);
                    holder.mAtvType.setVisibility(View.VISIBLE);
                    holder.mAtvType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wish_filter_video,0,0,0);
                    break;
            }
        }
        UIUtils.setText(holder.mAtvContent, wishWallBean.wishContent);
        // Made visible again because the offline branch may have hidden it on an earlier bind of
        // this holder.
        holder.mAtvTime.setVisibility(View.VISIBLE);
        // Online puts a 4 dp green dot before the label on a green pill. Offline clears the dot
        // and shows the formatted createTime on a translucent pill.
        if (wishWallBean.isOnline == 1) {
            holder.mAtvTime.setCompoundDrawablesWithIntrinsicBounds(createCircleDrawable(), null, null, null);
            UIUtils.setText(holder.mAtvTime, R.string.on_line);
            ViewCompat.setBackground(holder.mClLineStatus,createOnLineDrawable());
        } else {
            // Clearing is needed because a reused holder may still carry the online dot.
            holder.mAtvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            String wishTime = DateUtils.wishTimeFormat(wishWallBean.createTime);
            ViewCompat.setBackground(holder.mClLineStatus,createOffLineDrawable());
            // The time label is hidden when the formatter returns nothing.
            if (DataUtils.isEmpty(wishTime)) {
                holder.mAtvTime.setVisibility(View.GONE);
            }else {
                UIUtils.setText(holder.mAtvTime, wishTime);
            }
        }
        if (wishWallBean.isBest == 1&&mContentType==0) {
            holder.mAivBestWish.setVisibility(View.VISIBLE);
        }else {
            holder.mAivBestWish.setVisibility(View.GONE);
        }
        UIUtils.setText(holder.mAtvName, wishWallBean.nickname);
        // The icon sits at the end of the name. Only a sex equal to UserInfoHelp.WOMEN gets the
        // women icon, and every other value gets the men icon.
        holder.mAtvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, wishWallBean.sex == UserInfoHelp.WOMEN ? R.mipmap.icon_wish_filter_women : R.mipmap.icon_wish_filter_men, 0);
        holder.mHvlHead.setData(wishWallBean.header, wishWallBean.userStatusId);
        UIUtils.setForeground(holder.mAivContent, R.color.color59000000);
        // Called on every bind so the avatar's scale and alpha go back to 1. Only position 0 then
        // starts a new pulse.
        loadFirstAnim(holder.mHvlHead,position);
        // Listeners are rebuilt on each bind and capture the position as it is now.
        initHolderEvent(holder, position);
    }
    /**
     * Each call builds a new pill-shaped drawable, so holders never share a mutable instance.
     */
    private Drawable createOffLineDrawable(){
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.color33FFFFFF));
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext,50));
        return drawable;
    }
    private Drawable createOnLineDrawable(){
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.color476ED757));
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext,50));
        return drawable;
    }
    /**
     * The 50 dp corner radius on a 4 dp square turns it into a small dot. It is drawn at this
     * intrinsic size by setCompoundDrawablesWithIntrinsicBounds.
     */
    private Drawable createCircleDrawable(){
            GradientDrawable drawable = GradientDrawableCompat.getDrawable();
            drawable.setColor(UIUtils.getColor(R.color.colorFF6ED757));
            drawable.setCornerRadius(ScreenUtils.dp2px(mContext,50));
            drawable.setSize(ScreenUtils.dp2px(mContext,4),ScreenUtils.dp2px(mContext,4));
            return drawable;
    }

    private void initHolderEvent(ViewHolder holder, int position) {
        // Each of the three listeners checks for a null listener at tap time, not at bind time.
        holder.mBivMore.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onWishItemClickListener != null) {
                    onWishItemClickListener.onClickMore(v,position);
                }
            }
        });
        holder.mHvlHead.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onWishItemClickListener != null) {
                    onWishItemClickListener.onClickHead(v,position);
                }
            }
        });
        holder.itemView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onWishItemClickListener != null) {
                    onWishItemClickListener.onClickItem(v,position);
                }
            }
        });
    }

    /**
     * Dark pill background for the type badge, created again on each bind.
     */
    private Drawable createTypeDrawable() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFF1D1812));
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
        return drawable;
    }

    /**
     * Only the view bound at position 0 gets the pulsing animation. The set is rebuilt on each bind
     * of position 0 and kept until the holder at position 0 is detached. Its 2000 ms duration
     * overrides each child's, and the children repeat forever. Scale runs 0.95 → 1.05 → 0.95 and
     * alpha 0.8 → 1.0 → 0.8 in each cycle.
     */
    private void loadFirstAnim(View v, int position) {
        // Logs on every bind, not only for position 0.
        LogUtils.w("loadFirstAnim--", position + "--");
        v.setScaleX(1f);
        v.setScaleY(1f);
        v.setAlpha(1f);
        if (position == 0) {
            // The old set may drive another avatar. Cancelling it stops its endlessly repeating
            // children before the field is replaced.
            if(mAnimatorSet != null){
                mAnimatorSet.cancel();
            }
            mAnimatorSet = new AnimatorSet();
            // An interpolator set on the AnimatorSet applies to each child. Anticipate-overshoot
            // moves the fraction a little below 0 and above 1, so values can briefly pass the
            // first and last keyframes.
            mAnimatorSet.setInterpolator(new AnticipateOvershootInterpolator());
            mAnimatorSet.setDuration(2000);
            // Five values give four equal steps. Over 2000 ms the scale is 0.95 at 0 ms, 1.0 at
            // 500 ms, 1.05 at 1000 ms, 1.0 at 1500 ms and 0.95 at 2000 ms.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.95f, 1.0f,1.05f,1.0f,0.95f);
            scaleX.setRepeatCount(ObjectAnimator.INFINITE);

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.95f, 1.0f,1.05f,1.0f,0.95f);
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);

            // Six values give five 400 ms steps. Alpha holds 1.0 between 800 ms and 1200 ms.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 0.8f, 0.9f, 1.0f,1.0f,0.9f, 0.8f);
            alpha.setRepeatCount(ObjectAnimator.INFINITE);

            mAnimatorSet.playTogether(scaleX, scaleY, alpha);
            mAnimatorSet.start();
        }
    }


    @Override
    public void onBaseViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onBaseViewDetachedFromWindow(holder);
        // The pulse is stopped only when the detached holder is still bound at position 0. Any
        // other position, or -1 for a removed item, leaves it running.
        int bindingAdapterPosition = holder.getBindingAdapterPosition();
        if (mAnimatorSet != null && bindingAdapterPosition == 0) {
            mAnimatorSet.cancel();
            // Cleared so the next bind of position 0 does not cancel it a second time.
            mAnimatorSet = null;
        }
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the item itself while still
        // using the parent's layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_wish_view, parent, false));
    }


    /**
     * Looks up each child view once per holder, so binds do not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final RoundRadiusLayout mRrlParent;
        private final AppCompatTextView mAtvType;
        private final BaseImageView mBivMore;
        private final HeaderViewLayout mHvlHead;
        private final AppCompatTextView mAtvName;
        private final AppCompatTextView mAtvContent;
        private final AppCompatTextView mAtvTime;
        private final RoundRadiusImageView mAivContent;
        private final ConstraintLayout mClLineStatus;
        private final AppCompatImageView mAivBestWish;

        public ViewHolder(View itemView) {
            super(itemView);
            mRrlParent = itemView.findViewById(R.id.rrl_parent);
            mAtvType = itemView.findViewById(R.id.atv_type);
            mBivMore = itemView.findViewById(R.id.biv_more);
            mHvlHead = itemView.findViewById(R.id.hvl_head);
            mAtvName = itemView.findViewById(R.id.atv_name);
            mAtvContent = itemView.findViewById(R.id.atv_content);
            mAtvTime = itemView.findViewById(R.id.atv_time);
            mAivContent = itemView.findViewById(R.id.aiv_content);
            // Rounding on all corners is set once per holder, since every item uses the same 14 dp
            // radius.
            mRrlParent.setRoundMode(RoundRadiusLayout.MODE_ALL);
            mRrlParent.setCornerRadius(ScreenUtils.dp2px(itemView.getContext(),14));
            mClLineStatus = itemView.findViewById(R.id.cl_line_status);
            mAivBestWish = itemView.findViewById(R.id.aiv_best_wish);
        }
    }


    /**
     * Each callback receives the tapped view and the adapter position captured when the holder was
     * last bound.
     */
    public interface OnWishItemClickListener {
        void onClickMore(View view, int position);

        void onClickHead(View view, int position);

        void onClickItem(View view, int position);
    }
}
