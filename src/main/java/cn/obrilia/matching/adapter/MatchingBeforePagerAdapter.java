/*
 * Renders pages from MatchingBeforePagerBean, each showing a remote image, a title, a description,
 * a chip group with one inflated text view per template bean, and a change button. Taps on a
 * template text and on the change button go to one optional OnMatchingBeforeListener, which
 * receives either the tapped template bean or the page position. The list and context come from
 * BaseRecyclerAdapter through mData and mContext.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.MatchingBeforeContentBean;
import cn.obrilia.comm.bean.MatchingBeforePagerBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.matching.R;

import com.google.android.material.chip.ChipGroup;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MatchingBeforePagerAdapter extends BaseRecyclerAdapter<MatchingBeforePagerAdapter.ViewHolder, MatchingBeforePagerBean> {

    private OnMatchingBeforeListener onMatchingBeforeListener;

    public void setOnMatchingBeforeListener(OnMatchingBeforeListener onMatchingBeforeListener) {
        this.onMatchingBeforeListener = onMatchingBeforeListener;
    }

    public MatchingBeforePagerAdapter(Context context, List<MatchingBeforePagerBean> data) {
        super(context, data);
    }

    @Override
    protected void onBindViewDataHolder(@NonNull ViewHolder holder, int position) {
        MatchingBeforePagerBean matchingBeforePagerBean = mData.get(position);
        // The bean's resource key is turned into a full URL by QiuNiuManger before Glide loads it
        // into the rounded image.
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(matchingBeforePagerBean.resource), holder.mRivContent);

        UIUtils.setText(holder.mAtvTitle, matchingBeforePagerBean.name);
        UIUtils.setText(holder.mAtvContent, matchingBeforePagerBean.content);

        // Holders are recycled, so the chips from the previous page must be removed first, or the
        // new page's templates would be appended after the old ones.
        holder.mCgContent.removeAllViews();
        List<MatchingBeforeContentBean> matchingTemplates = matchingBeforePagerBean.matchingTemplates;
        // A null or empty template list leaves the chip group empty.
        if (!DataUtils.isEmptyList(matchingTemplates)) {
            for (MatchingBeforeContentBean matchingBeforeContentBean : matchingTemplates) {
                // Inflated against the chip group so it gets the right layout params, but not
                // attached here; it is added explicitly on the next line.
                View viewText = LayoutInflater.from(mContext).inflate(R.layout.item_matching_before_content_text_view, holder.mCgContent, false);
                AppCompatTextView atvContent = viewText.findViewById(R.id.atv_text);
                holder.mCgContent.addView(viewText);
                UIUtils.setText(atvContent, matchingBeforeContentBean.content);
                viewText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after binding still
                        // receives clicks, and a null listener simply ignores them.
                        if (onMatchingBeforeListener != null) {
                            onMatchingBeforeListener.onClickText(v, matchingBeforeContentBean);
                        }
                    }
                });
            }
        }
        // Reports the position this holder was bound to, so the receiver can tell which page asked
        // for a change.
        holder.mAtvChang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMatchingBeforeListener != null) {
                    onMatchingBeforeListener.onClickChange(v, position);
                }
            }
        });
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_matching_before_view, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView mRivContent;
        private final ChipGroup mCgContent;
        private final AppCompatTextView mAtvTitle;
        private final AppCompatTextView mAtvContent;
        private final AppCompatTextView mAtvChang;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mRivContent = itemView.findViewById(R.id.riv_content);
            mCgContent = itemView.findViewById(R.id.cg_content);
            mAtvTitle = itemView.findViewById(R.id.atv_title);
            mAtvContent = itemView.findViewById(R.id.atv_content);
            mAtvChang = itemView.findViewById(R.id.atv_chang);
        }
    }

    /**
     * onClickText receives the tapped template bean itself, while onClickChange receives the
     * adapter position of the page whose change button was tapped.
     */
    public interface OnMatchingBeforeListener {
        void onClickText(View v, MatchingBeforeContentBean imageBean);

        void onClickChange(View v, int i);
    }

}
