/*
 * Shows group chat rooms as square grid tiles, each half the screen width on a side, and reports
 * taps to a listener. Binding fills one tile from a GroupChatRoomBean: avatar, name, popularity
 * text, a type label on a drawn background, a background image, the owner's name and a recommended
 * badge. Tile taps pass through a throttle built on one timestamp that every tile shares. Any
 * exception during a bind is caught and printed, so a failing bean leaves its tile only partly
 * updated.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.GroupChatRoomBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.RoundRadiusImageView;
import cn.obrilia.matching.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class GroupChatListContentAdapter extends BaseRecyclerAdapter<GroupChatListContentAdapter.ViewHolder, GroupChatRoomBean> {

    /**
     * Optional receiver for tile taps; when null, taps are dropped after the throttle check.
     */
    private OnRVItemClickListener onRVItemClickListener;
    /**
     * Time of the most recently registered tap on any tile, shared by all rows; it starts at 0, so
     * the very first tap always passes.
     */
    private long mClickTime;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public GroupChatListContentAdapter(Context context, List<GroupChatRoomBean> data) {
        super(context, data);
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        // The catch covers the whole bind, so an exception stops the remaining steps and the
        // recycled tile keeps stale views from its previous bean.
        try {
            GroupChatRoomBean bean = mData.get(position);
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(bean.faceUrl), holder.mCivHead);
            UIUtils.setText(holder.mAtvContent, bean.groupName);
            UIUtils.setText(holder.mAtvHot, DataUtils.getResString(R.string.how_long_people_hot, bean.popularity));
            // A new listener is attached on each bind and replaces the one from the view's
            // previous bean.
            holder.itemView.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View v) {
                    // The time is saved after both passed and dropped taps, so steady tapping
                    // keeps extending the block: taps at 0, 1500 and 3000 ms let only the first
                    // through, since each gap is 1500 ms, under 2000.
                    if (System.currentTimeMillis() - mClickTime > 2000) {
                        if (onRVItemClickListener != null) {
                            // Reports the position captured when this tile was bound.
                            onRVItemClickListener.clickItem(v, position);
                        }
                    }
                    mClickTime = System.currentTimeMillis();
                }
            });
            UIUtils.setText(holder.mAtvType, bean.groupTypeName);
            // Each bind builds a fresh drawable, so no tile's type background is shared with
            // another.
            ViewCompat.setBackground(holder.mAtvType, createTypeDrawable());

            GlideManger.get().loadImage(DataUtils.getStringToDrawableRes(bean.drawableRes),
                    holder.mRivBackground, R.color.colorFF70C9D4);

            // The current user's own rooms show the "me" string in a highlight colour; other rooms
            // show the owner's nickname in white.
            UIUtils.setText(holder.mAtvName, UserInfoHelp.get().isMy(bean.uid) ?
                    DataUtils.getResString(R.string.me) : bean.nickname);
            UIUtils.setTextColor(holder.mAtvName, UserInfoHelp.get().isMy(bean.uid) ?
                    R.color.colorFF70C9D4 : R.color.colorWhite);

            holder.mAivRecommended.setVisibility(bean.adminRecommended ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the type label's background: a rectangle whose 8 radii are (x, y) pairs for top-left,
     * top-right, bottom-right and bottom-left, so only the top-left and bottom-right corners get
     * the 14 dp rounding.
     */
    private GradientDrawable createTypeDrawable() {
        GradientDrawable gd = GradientDrawableCompat.getDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadii(new float[]{
                ScreenUtils.dp2px(mContext, 14),
                ScreenUtils.dp2px(mContext, 14),
                0, 0,
                ScreenUtils.dp2px(mContext, 14),
                ScreenUtils.dp2px(mContext, 14),
                0, 0
        });
        gd.setColor(UIUtils.getColor(R.color.color4D000000));
        return gd;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the item layout params without
        // adding it, which the ViewHolder's cast to MarginLayoutParams needs.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_chat_list_content_view, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView mCivHead;
        private final AppCompatTextView mAtvHot;
        private final AppCompatTextView mAtvContent;
        private AppCompatImageView mAivType;
        private final RoundRadiusImageView mRivBackground;
        private final AppCompatTextView mAtvType;
        private final AppCompatTextView mAtvName;
        private final AppCompatImageView mAivRecommended;

        /**
         * Sets width and height to half the screen width, giving square tiles two to a row. The
         * padding is 5 dp on each side and 10 dp at the bottom.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            params.width = ScreenUtils.screenWidth(context) / 2;
            params.height = ScreenUtils.screenWidth(context) / 2;
            itemView.setLayoutParams(params);
            itemView.setPadding(ScreenUtils.dp2px(context, 5), 0, ScreenUtils.dp2px(context, 5),
                    ScreenUtils.dp2px(context, 10));
            mCivHead = itemView.findViewById(R.id.civ_head);
            mAtvHot = itemView.findViewById(R.id.atv_hot);
            mAtvContent = itemView.findViewById(R.id.atv_content);
            mAivType = itemView.findViewById(R.id.aiv_type);
            mRivBackground = itemView.findViewById(R.id.riv_background);
            mAtvType = itemView.findViewById(R.id.atv_type);
            mAtvName = itemView.findViewById(R.id.atv_name);
            mAivRecommended = itemView.findViewById(R.id.aiv_recommended);
        }
    }

}
