/*
 * Builds a filter panel in which each WishFilterBean becomes a titled row holding a three-column
 * grid of child options. The outer adapter keeps one child list per row position in mChildArrayMap
 * and hands it to a ChildAdapter, reusing that adapter across binds while the list and parent type
 * still match. Inside a grid, tapping an unchecked option checks it and unchecks the rest on the
 * shared Child objects. The tap is then reported outward with the row position in place of the
 * grid position, and getSelectorChildEntity reads those same flags back to find the chosen option.
 */
package cn.obrilia.matching.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.WishFilterBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.matching.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WishFilterAdapter extends BaseRecyclerAdapter<WishFilterAdapter.ViewHolder, WishFilterBean> {

    private OnWishFilterItemClickListener onWishFilterItemClickListener;
    /**
     * Maps a row position to the list its ChildAdapter displays. Keeping the same list instance
     * per position lets the identity check in bind recognise an adapter already built for that
     * row.
     */
    private final ArrayMap<Integer, List<WishFilterBean.Child>> mChildArrayMap = new ArrayMap<>();

    public WishFilterAdapter(Context context, List<WishFilterBean> data) {
        super(context, data);
    }

    public void setOnWishFilterItemClickListener(OnWishFilterItemClickListener onWishFilterItemClickListener) {
        this.onWishFilterItemClickListener = onWishFilterItemClickListener;
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        WishFilterBean bean = mData.get(position);
        UIUtils.setText(holder.mAtvTitle, bean.parentContent);

        // The cached list is cleared and refilled rather than replaced, so an existing
        // ChildAdapter for this position sees the new children. addAll copies references, so the
        // Child objects stay shared with bean.childData and their isCheck changes show there too.
        List<WishFilterBean.Child> childList = mChildArrayMap.get(position);
        if (childList == null) {
            childList = new ArrayList<>();
            mChildArrayMap.put(position, childList);
        } else {
            childList.clear();
        }
        childList.addAll(bean.childData);

        // The child adapter, its parent type and its click callback are created when the holder has
        // none yet or its adapter belongs to another position or type. Other binds only refresh the
        // rows.
        RecyclerView.Adapter adapter = holder.mRvChild.getAdapter();
        if (adapter == null || ((ChildAdapter) adapter).mData != childList
                || ((ChildAdapter) adapter).mParentType != bean.type) {
            ChildAdapter childAdapter = new ChildAdapter(mContext, childList, bean.type);
            holder.mRvChild.setAdapter(childAdapter);
            childAdapter.setOnRecyclerItemClickListener(new OnWishFilterItemClickListener() {
                @Override
                public void onClickItem(View v, int p, WishFilterBean.Child childEntity) {
                    // The outer listener gets the row position instead of the grid position p,
                    // together with the chosen child.
                    if (onWishFilterItemClickListener != null)
                        onWishFilterItemClickListener.onClickItem(v, position, childEntity);
                }
            });
        } else {
            // Same list and same type: the children were already refilled above, so a refresh is
            // enough.
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wish_filter_view, viewGroup, false));
    }

    /**
     * Returns the first child with isCheck set, or null when none is checked. If childData is null
     * the loop throws, the exception is printed and null is returned.
     */
    public WishFilterBean.Child getSelectorChildEntity(WishFilterBean bean) {
        try {
            for (WishFilterBean.Child child : bean.childData) {
                if (child.isCheck) {
                    return child;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView mAtvTitle;
        private final RecyclerView mRvChild;

        public ViewHolder(View view) {
            super(view);
            mAtvTitle = (AppCompatTextView) view.findViewById(R.id.atv_title);
            mRvChild = (RecyclerView) view.findViewById(R.id.rv_child);
            // Three options per grid row.
            mRvChild.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        }
    }


    /**
     * Grid of options for one filter row. It shows the list owned by the outer adapter and writes
     * the selection straight into each Child's isCheck.
     */
    static class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {

        private final Context mContext;
        private final List<WishFilterBean.Child> mData;
        /**
         * Chooses the icon set. Type 1 maps child types 2 and 1 to the women and men icons, and
         * type 3 maps 1, 2 and 3 to the chat, voice and video icons; any other parent type shows
         * no icon.
         */
        private final int mParentType;
        private OnWishFilterItemClickListener onRecyclerItemClickListener;

        public void setOnRecyclerItemClickListener(OnWishFilterItemClickListener onRecyclerItemClickListener) {
            this.onRecyclerItemClickListener = onRecyclerItemClickListener;
        }

        public ChildAdapter(Context context, List<WishFilterBean.Child> data, int parentType) {
            this.mContext = context;
            this.mData = data;
            this.mParentType = parentType;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wish_filter_child_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            WishFilterBean.Child childEntity = mData.get(position);
            UIUtils.setText(holder.mAtvContent, childEntity.title);
            // The icon is hidden first so a recycled holder loses an icon from an earlier option;
            // the switch below shows it again only for a known type pair.
            holder.mAivIcon.setVisibility(View.GONE);
            int childType = childEntity.childType;

            // The checked style uses the same fill and radius as the default and adds a 1 dp
            // accent stroke.
            if (childEntity.isCheck)
                ViewCompat.setBackground(holder.mRrlItem, itemCheckDrawable());
            else
                ViewCompat.setBackground(holder.mRrlItem, itemDefaultDrawable());
            switch (mParentType) {
                case 1:// 性别
                    if (childType == 2) { // women
                        holder.mAivIcon.setImageResource(R.mipmap.icon_wish_filter_women);
                        holder.mAivIcon.setVisibility(View.VISIBLE);
                    } else if (childType == 1) {
                        holder.mAivIcon.setImageResource(R.mipmap.icon_wish_filter_men);
                        holder.mAivIcon.setVisibility(View.VISIBLE);
                    }
                    break;

                case 3:
                    if (childType == 1) {
                        holder.mAivIcon.setImageResource(R.mipmap.icon_wish_filter_chat);
                        holder.mAivIcon.setVisibility(View.VISIBLE);
                    } else if (childType == 2) {
                        holder.mAivIcon.setImageResource(R.mipmap.icon_wish_filter_voice);
                        holder.mAivIcon.setVisibility(View.VISIBLE);
                    } else if (childType == 3) {
                        holder.mAivIcon.setImageResource(R.mipmap.icon_wish_filter_video);
                        holder.mAivIcon.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            initHolderEvent(holder, position);
        }

        /**
         * The click is tied to the position passed in, and the item is read from mData when the
         * click happens, not at bind time.
         */
        private void initHolderEvent(ViewHolder holder, int p) {
            holder.mRrlItem.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View v) {
                    WishFilterBean.Child childEntity = mData.get(p);
                    // Tapping an option that is already checked does nothing and reports nothing,
                    // so a selection cannot be cleared by tapping it again.
                    if (!childEntity.isCheck) {
                        onSelectorItem(p);
                        if (onRecyclerItemClickListener != null) {
                            onRecyclerItemClickListener.onClickItem(v, p, childEntity);
                        }
                    }
                }
            });
        }

        /**
         * Marks only the element whose index equals position as checked and all others as
         * unchecked, then rebinds the grid. Example: tapping index 1 among three options gives
         * false, true, false.
         */
        private void onSelectorItem(int position) {
            for (WishFilterBean.Child data : mData) {
                data.isCheck = (mData.indexOf(data) == position);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return DataUtils.getListSize(mData);
        }

        private GradientDrawable itemDefaultDrawable() {
            GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
            gradientDrawable.setColor(UIUtils.getColor(R.color.colorFF404450));
            gradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50f));
            return gradientDrawable;
        }

        private GradientDrawable itemCheckDrawable() {
            GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
            gradientDrawable.setColor(UIUtils.getColor(R.color.colorFF404450));
            gradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50f));
            gradientDrawable.setStroke(ScreenUtils.dp2px(mContext, 1f), UIUtils.getColor(R.color.colorFF70C9D4));
            return gradientDrawable;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            private final AppCompatImageView mAivIcon;
            private final AppCompatTextView mAtvContent;
            private final RoundRadiusLayout mRrlItem;

            public ViewHolder(View view) {
                super(view);
                mAivIcon = (AppCompatImageView) view.findViewById(R.id.aiv_icon);
                mAtvContent = (AppCompatTextView) view.findViewById(R.id.atv_content);
                mRrlItem = (RoundRadiusLayout) view.findViewById(R.id.rrl_item);

            }
        }
    }

    /**
     * Callback for option taps. p is the grid position when ChildAdapter raises it and the row
     * position when WishFilterAdapter passes it on.
     */
    public interface OnWishFilterItemClickListener {
        void onClickItem(View v, int p, WishFilterBean.Child bean);
    }
}
