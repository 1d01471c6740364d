/*
 * Feeds one row of a scrolling barrage. Each bound position wraps onto the shared list of content
 * beans and shows that bean's text with a matching emoji on its left. A near-endless item count
 * keeps the row scrolling, and onBindViewHolder maps each position back into the list with a
 * modulo. Clicks pass the item's bean to the listener set through setOnClickMatchingItemListener,
 * when one is set.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.MatchingBeforeContentBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.matching.R;

import java.util.List;

public class BarrageAdapter extends RecyclerView.Adapter<BarrageAdapter.ViewHolder> {

    private final Context mContext;
    private final List<MatchingBeforeContentBean> mData;
    /**
     * Tells which barrage row this adapter fills; only its parity is used, to swap the order of
     * the two backgrounds.
     */
    private final int mLineIndex;
    /**
     * Rewritten on every bind, so it holds only the wrapped data index of the most recent bind.
     */
    private int mIndexPosition;

    public BarrageAdapter(Context context, List<MatchingBeforeContentBean> data, int lineIndex) {
        this.mContext = context;
        this.mData = data;
        this.mLineIndex = lineIndex;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_matching_before_content_text_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mIndexPosition = position;
        // Positions past the end of the list wrap: with 3 beans, position 7 becomes 7 % 3 = 1.
        // Positions inside the list are used unchanged.
        if (mIndexPosition > mData.size() - 1) {
            mIndexPosition = mIndexPosition % mData.size();
        }
        MatchingBeforeContentBean bean = mData.get(mIndexPosition);
        UIUtils.setText(holder.mTvContent, bean.content);
        holder.mTvContent.setCompoundDrawablesWithIntrinsicBounds(DataUtils.getMatchingEmoji(), 0, 0, 0);

        // Copied into a final local so the click log shows this bind's index, not whatever a later
        // bind leaves in the field.
        final int index = mIndexPosition;
        // A new listener is set on each bind because recycled holders are reused for other
        // positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickMatchingItemListener != null) {
                    onClickMatchingItemListener.onClickMatchItem(v, bean);
                }
                LogUtils.w("setOnRVItemClickListener--", "点击了我:" + index + "---" + bean.content);
            }
        });

        LogUtils.w("onBindViewHolder--", mLineIndex + "--" + mIndexPosition);
        // The parity of mLineIndex decides which background comes first. Backgrounds alternate on
        // the raw position, not the wrapped index, so the pattern does not restart when the data
        // repeats.
        if (mLineIndex % 2 == 0) {
            if (position % 2 == 0) {
                holder.itemView.setBackgroundResource(R.mipmap.icon_matching_before_background_1);
            } else {
                holder.itemView.setBackgroundResource(R.mipmap.icon_matching_before_background_2);
            }
        } else {
            if (position % 2 == 0) {
                holder.itemView.setBackgroundResource(R.mipmap.icon_matching_before_background_2);
            } else {
                holder.itemView.setBackgroundResource(R.mipmap.icon_matching_before_background_1);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list reports 0 items, so onBindViewHolder never computes a modulo by a size of
        // zero.
        return DataUtils.isEmptyList(mData) ? 0 : Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.atv_text);
        }
    }

    /**
     * Optional; clicks are still logged when it is null.
     */
    private OnClickMatchingItemListener onClickMatchingItemListener;

    public void setOnClickMatchingItemListener(OnClickMatchingItemListener onClickMatchingItemListener) {
        this.onClickMatchingItemListener = onClickMatchingItemListener;
    }

    public interface OnClickMatchingItemListener {
        void onClickMatchItem(View view, MatchingBeforeContentBean info);
    }
}
