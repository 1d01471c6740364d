/*
 * Binds tree-hole notification rows from a list of TreeHoleMessageBean. Each bind paints a rounded
 * grey card behind the tree-hole text. It then chooses the layout from the bean's type: type 0
 * shows only the parent comment with its status line, and type 1 also shows the tag and quotes the
 * parent comment above the reply. The last row shows a no-more footer once the base adapter's
 * mHasMore flag is false, and vertical padding depends on whether the row is first, last or in
 * between.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.TreeHoleMessageBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.matching.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class TreeHoleMessageAdapter extends BaseRecyclerAdapter<TreeHoleMessageAdapter.ViewHolder, TreeHoleMessageBean> {

    public TreeHoleMessageAdapter(Context context, List<TreeHoleMessageBean> data) {
        super(context, data);
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        TreeHoleMessageBean bean = mData.get(position);
        // A fresh drawable is built on every bind, so the colour and 14 dp radius set here belong
        // to this row's card alone.
        GradientDrawable itemDrawable = GradientDrawableCompat.getDrawable();
        itemDrawable.setColor(UIUtils.getColor(R.color.colorFFF4F5F6));
        itemDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 14));
        ViewCompat.setBackground(holder.mAtvTreeHole, itemDrawable);
        // Holders are reused, so each branch sets the tag and parent-text visibility explicitly
        // rather than relying on layout defaults.
        if (bean.type == 0) {
            holder.mRivTag.setVisibility(View.INVISIBLE);
            holder.mAtvParentText.setVisibility(View.GONE);
            // For type 0 the parent comment fills the child text view, and the status line formats
            // createTime as "yyyy.MM.dd HH:mm" into the comment string resource.
            UIUtils.setText(holder.mAtvChildText, bean.parentCommentContent);
            UIUtils.setText(holder.mAtvStatus, DataUtils.getResString(R.string.comment_you_tree_hole_and_time,
                    DateUtils.getDateFormat(bean.createTime, "yyyy.MM.dd HH:mm")));
        } else if (bean.type == 1) {
            holder.mRivTag.setVisibility(View.VISIBLE);
            holder.mAtvParentText.setVisibility(View.VISIBLE);
            // For type 1 the reply goes into the child text view and the parent comment into the
            // quoted view above it.
            UIUtils.setText(holder.mAtvChildText, bean.replayCommentContent);
            UIUtils.setText(holder.mAtvParentText, bean.parentCommentContent);
            UIUtils.setText(holder.mAtvStatus, DataUtils.getResString(R.string.reply_you_comment_and_time,
                    DateUtils.getDateFormat(bean.createTime, "yyyy.MM.dd HH:mm")));
        }
        LogUtils.w("onBindViewDataHolder--", bean.content + "---");
        UIUtils.setText(holder.mAtvTreeHole, bean.content);

        // Shown only on the final row and only when the base adapter reports no more data; every
        // other row hides it so a recycled holder does not keep the footer.
        holder.mIncludeNotMore.setVisibility(mHasMore == false && position == DataUtils.getListSize(mData) - 1
                ? View.VISIBLE : View.GONE);

        // Padding example for three rows: row 0 gets 24 dp top and bottom, row 1 gets 24 dp
        // bottom, and row 2 gets none. A single-row list takes this first branch because position
        // 0 is tested first.
        if (position == 0) {
            holder.mClData.setPadding(0, ScreenUtils.dp2px(mContext, 24), 0, ScreenUtils.dp2px(mContext, 24));
        } else if (position == DataUtils.getListSize(mData) - 1) {
            holder.mClData.setPadding(0, 0, 0, 0);
        } else {
            holder.mClData.setPadding(0, 0, 0, ScreenUtils.dp2px(mContext, 24));
        }
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.
                from(mContext).inflate(R.layout.item_tree_hole_message_view,
                viewGroup, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView mAtvStatus;
        private final AppCompatTextView mAtvChildText;
        private final AppCompatTextView mAtvParentText;
        private final RoundedImageView mRivTag;
        private final AppCompatTextView mAtvTreeHole;
        private final View mIncludeNotMore;

        private final ConstraintLayout mClData;

        public ViewHolder(View view) {
            super(view);
            mAtvStatus = (AppCompatTextView) view.findViewById(R.id.atv_status);
            mAtvChildText = (AppCompatTextView) view.findViewById(R.id.atv_child_text);
            mAtvParentText = (AppCompatTextView) view.findViewById(R.id.atv_parent_text);
            mRivTag = (RoundedImageView) view.findViewById(R.id.riv_tag);
            mAtvTreeHole = (AppCompatTextView) view.findViewById(R.id.atv_tree_hole);
            mIncludeNotMore = view.findViewById(R.id.include_not_more);

            mClData = (ConstraintLayout) view.findViewById(R.id.cl_data);
        }
    }
}
