/*
 * Shows user comments as cards. Each card has a name and avatar, or an anonymous label and local
 * image, plus star icons built in code from the score, the date formatted as yyyy-MM-dd, and the
 * text. Binding also sets spacing, wider at the two ends. The white card with a stroke and rounded
 * corners is built once per holder, not per bind.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.my.R;

import java.util.List;

public class ConfirmOrderCommentAdapter extends RecyclerView.Adapter<ConfirmOrderCommentAdapter.ViewHolder> {

    private final Context mContext;
    private final List<HealerServiceInfoBean.Comment> mData;

    public ConfirmOrderCommentAdapter(Context context, List<HealerServiceInfoBean.Comment> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_confirm_order_comment_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HealerServiceInfoBean.Comment entry = mData.get(position);

        // Anonymous comments never show the nickname or header; they use a fixed string and a
        // bundled image.
        if (entry.anon) {
            UIUtils.setText(holder.mAtvName, R.string.txt_anon);
            GlideManger.get().loadImage(R.mipmap.icon_confirm_order_anon, holder.mCivHead);
        } else {
            UIUtils.setText(holder.mAtvName, entry.nickname);
            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(entry.header), holder.mCivHead);
        }

        initScore(holder, entry.score);

        // Only the date part of createTime is shown.
        UIUtils.setText(holder.mAtvTime, DateUtils.getDateFormat(entry.createTime, "yyyy-MM-dd"));

        UIUtils.setText(holder.mAtvContent, entry.content);
        // Spacing: the first card gets 15dp before and 12dp after, the last gets 15dp after, and
        // the others get 12dp after. A single card takes the first branch.
        ViewGroup.MarginLayoutParams itemView = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            itemView.setMargins(ScreenUtils.dp2px(mContext, 15), 0, ScreenUtils.dp2px(mContext, 12), 0);
        } else if (position == DataUtils.getListSize(mData) - 1) {
            itemView.setMargins(0, 0, ScreenUtils.dp2px(mContext, 15), 0);
        } else {
            itemView.setMargins(0, 0, ScreenUtils.dp2px(mContext, 12), 0);
        }
    }

    /**
     * Rebuilds the stars on every bind. The container is emptied first so a recycled holder does
     * not add to stars from its last item. A score above 5 shows no stars, and zero or below adds
     * none because the loop never runs.
     */
    private void initScore(ConfirmOrderCommentAdapter.ViewHolder holder, int score) {
        holder.mClScore.removeAllViews();
        if (score > 5) {
            return;
        }
        for (int i = 0; i < score; i++) {
            AppCompatImageView imageView = new AppCompatImageView(mContext);
            imageView.setImageResource(R.mipmap.icon_order_rate_light);
            // Each star needs its own id because ConstraintSet stores constraints by view id.
            imageView.setId(DataUtils.createViewId());
            holder.mClScore.addView(imageView);
            // This comes after addView because the container assigns default layout params there,
            // and before that the image has none to edit.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = ScreenUtils.dp2px(mContext, 10);
            layoutParams.height = ScreenUtils.dp2px(mContext, 10);
            imageView.setLayoutParams(layoutParams);
            // Cloning the container each time copies the constraints of the stars already placed,
            // so applyTo keeps them while adding this one.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(holder.mClScore);
            // The left offset is i star widths plus 2dp per gap: star 0 sits at 0, star 1 at
            // 10dp+2dp, star 2 at 20dp+4dp. Only the left edge is constrained.
            constraintSet.connect(imageView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, i == 0 ? 0 : layoutParams.width * i + ScreenUtils.dp2px(mContext, i * 2));
            constraintSet.applyTo(holder.mClScore);
        }
    }


    private void initHolderEvent(@NonNull ViewHolder holder, int position) {
        HealerServiceInfoBean.Comment entry = mData.get(position);
        holder.mClParent.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    /**
     * Caches the card views; the card root is found under the id rrl_parent.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout mClParent;
        private final CircleImageView mCivHead;
        private final AppCompatTextView mAtvName;
        private final ConstraintLayout mClScore;
        private final AppCompatTextView mAtvTime;
        private final AppCompatTextView mAtvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mClParent = itemView.findViewById(R.id.rrl_parent);
            GradientDrawable createDrawable = GradientDrawableCompat.getDrawable();
            createDrawable.setColor(UIUtils.getColor(R.color.colorWhite));
            // White fill with a 1dp light stroke and 12dp corners, followed by a click foreground,
            // all set once per holder.
            createDrawable.setStroke(ScreenUtils.dp2px(itemView.getContext(), 1), UIUtils.getColor(R.color.colorFFFAF8F0));
            createDrawable.setCornerRadius(ScreenUtils.dp2px(itemView.getContext(), 12));
            ViewCompat.setBackground(mClParent, createDrawable);
            UIUtils.setClickForeground(mClParent);

            mCivHead = itemView.findViewById(R.id.civ_head);
            mAtvName = itemView.findViewById(R.id.atv_name);
            mClScore = itemView.findViewById(R.id.cl_score);
            mAtvTime = itemView.findViewById(R.id.atv_time);
            mAtvContent = itemView.findViewById(R.id.atv_content);
        }
    }
}
