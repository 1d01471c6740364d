/*
 * Lists wish text options as white-outlined pills that alternate between the left and right edges
 * of their row. Each bind rebuilds the pill drawable and the constraint anchors and gives the last
 * row extra bottom padding. Taps pass through DelayClickView and reach the OnRVItemClickListener
 * with the tapped position.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.WishConfigBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseTextView;
import cn.obrilia.matching.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class WishConfigAdapter extends BaseRecyclerAdapter<WishConfigAdapter.ViewHolder,WishConfigBean> {


    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public WishConfigAdapter(Context context, List<WishConfigBean> data) {
        super(context, data);
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        ViewHolder viewHolder = holder;
        WishConfigBean bean = mData.get(position);
        UIUtils.setText(viewHolder.mBtvContent,bean.content);
        // The pill has a transparent fill, a 0.5 dp white stroke and a 50 dp corner radius, so it
        // reads as an outline over whatever lies behind the list.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setDither(true);
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext,50));
        gradientDrawable.setStroke(ScreenUtils.dp2px(mContext,0.5f), UIUtils.getColor(R.color.colorWhite));
        gradientDrawable.setColor(UIUtils.getColor(R.color.colorTransparent));
        UIUtils.setTextColor(viewHolder.mBtvContent,R.color.colorWhite);
        viewHolder.mBtvContent.setBackground(gradientDrawable);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.mBtvContent.getLayoutParams();
        // Even positions anchor to the parent's left edge and odd ones to its right. -1 is
        // ConstraintLayout's unset value and clears the opposite anchor, which a recycled holder
        // may still carry. Example: rows 0, 1 and 2 sit left, right and left.
        if (position % 2 == 0){
            layoutParams.leftToLeft = R.id.cl_parent;
            layoutParams.rightToRight = -1;
        }else {
            layoutParams.leftToLeft = -1;
            layoutParams.rightToRight = R.id.cl_parent;
        }
        // Setting the params again makes the layout apply the changed constraints.
        viewHolder.mBtvContent.setLayoutParams(layoutParams);
        // Only the last row gets 10 dp of bottom padding; the others are reset to zero because
        // holders are reused.
        if (position == mData.size() -1){
            viewHolder.itemView.setPadding(0,0,0, ScreenUtils.dp2px(mContext,10));
        }else {
            viewHolder.itemView.setPadding(0,0,0,0);

        }
        // DelayClickView wraps the tap handling. The listener is optional and receives the tapped
        // text view and the position from this bind.
        viewHolder.mBtvContent.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.clickItem(v,position);
                }
            }
        });
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(UIUtils.inflateView(mContext,viewGroup,R.layout.item_send_wish_view));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final BaseTextView mBtvContent;
        private final ConstraintLayout mClParent;

        public ViewHolder(View view) {
            super(view);
            mBtvContent = (BaseTextView) view.findViewById(R.id.btv_content);
            mClParent = (ConstraintLayout) view.findViewById(R.id.cl_parent);
        }
    }
}
