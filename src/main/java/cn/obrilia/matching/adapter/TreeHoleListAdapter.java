/*
 * Binds tree-hole posts into rounded gradient cards showing a text preview cut to a fixed length,
 * a formatted creation time and a reply count. For the user's own posts (bean.my) the card also
 * gets a distinct stroke colour and a visible delete icon whose click reports the position to
 * IListener. When the list uses a StaggeredGridLayoutManager, header and footer rows are made to
 * span the full width as they attach. The list, context and the header and footer flags come from
 * BaseRecyclerAdapter.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.obrilia.comm.bean.TreeHoleBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.matching.R;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class TreeHoleListAdapter extends BaseRecyclerAdapter<TreeHoleListAdapter.ViewHolder, TreeHoleBean> {

    /**
     * Maximum number of characters shown in a card's text preview before it is cut and "..." is
     * appended.
     */
    private static final int MAX_SHOW_TEXT_LENGTH = 60;

    private IListener mListener;

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public TreeHoleListAdapter(Context context, List<TreeHoleBean> data) {
        super(context, data);
    }

    @Override
    protected void onBindViewDataHolder(@NonNull ViewHolder holder, int position) {
        TreeHoleBean bean = mData.get(position);
        String text = "";
        // The length test uses the trimmed text but the cut is taken from the raw text: a
        // 75-character text with no surrounding spaces gives its first 60 characters plus "...",
        // 63 in all, while a 65-character text with 7 leading spaces has a trimmed length of 58
        // and is shown in full.
        if (TextUtils.getTrimmedLength(bean.text) > MAX_SHOW_TEXT_LENGTH) {
            text += bean.text.substring(0, MAX_SHOW_TEXT_LENGTH) + "...";
        } else {
            text += bean.text;
        }
        UIUtils.setText(holder.mAtvContent, text);
        // createTime is formatted with the pattern "yyyy.MM.dd HH:mm", so minutes are the finest
        // unit shown.
        UIUtils.setText(holder.mAtvTime, DateUtils.getDateFormat(bean.createTime, "yyyy.MM.dd HH:mm"));
        // A count of zero shows an empty label; any other value is formatted by NumberUtils.
        UIUtils.setText(holder.mAtvCount, bean.countNum != 0 ? NumberUtils.parseMessageCount(bean.countNum) : "");
        // A new top-to-bottom two-colour gradient is built on each bind because its stroke colour
        // depends on whether the post is the user's own.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{UIUtils.getColor(R.color.colorFF1E2128), UIUtils.getColor(R.color.color00191A1C)});
        drawable.setDither(true);
        // 0.5dp stroke converted to pixels, in one colour for own posts and another for everyone
        // else's.
        drawable.setStroke(ScreenUtils.dp2px(mContext, 0.5f), UIUtils.getColor(bean.my ? R.color.colorFFA5932D : R.color.colorFF4F4F4F));
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 24));
        holder.itemView.setBackground(drawable);
        if (bean.my) {
            // Widens the small delete icon's touch area (its cell with its word) by 10dp on each side.
            ClickUtils.expandClickArea((View) holder.mAivDelete.getParent(), ConvertUtils.dp2px(10));
            holder.mAivDelete.setVisibility(View.VISIBLE);
            holder.mAtvDeleteWord.setVisibility(View.VISIBLE);
            // The listener is read at click time, and the reported index is the position captured
            // at this bind.
            holder.mAivDelete.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View v) {
                    if (mListener != null) {
                        mListener.onClickDelete(position);
                    }
                }
            });
        } else {
            // GONE rather than INVISIBLE, so a recycled holder that last showed an own post does
            // not keep the icon or leave its space on someone else's post.
            holder.mAivDelete.setVisibility(View.GONE);
            holder.mAtvDeleteWord.setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tree_hole_view, parent, false));
    }

    /**
     * Runs on every attach, so full-span state is reapplied each time a recycled view comes back
     * on screen.
     */
    @Override
    public void onBaseViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onBaseViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Only staggered-grid layout params have a full-span setting; other layout managers are
        // left unchanged.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) params;
            // Despite its name, this holds the holder's view type, not its adapter position.
            int position = holder.getItemViewType();
            LogUtils.w("StaggeredGridLayoutManager--", isHaveHeadView + "---" + isHaveFootView + "---" + position);
            // 102 is the header view type, 103 the footer view type
            layoutParams.setFullSpan(isHaveHeadView && position == 102 ||
                    isHaveFootView && position == 103);
        }
    }

    /**
     * Views are looked up once per holder so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView mAtvContent;
        private final AppCompatTextView mAtvTime;
        private final AppCompatTextView mAtvCount;
        private final AppCompatImageView mAivDelete;
        private final View mAtvDeleteWord;// the word over mAivDelete, shown with it

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mAtvContent = itemView.findViewById(R.id.atv_content);
            mAtvTime = itemView.findViewById(R.id.atv_time);
            mAtvCount = itemView.findViewById(R.id.atv_count);
            mAivDelete = itemView.findViewById(R.id.aiv_delete);
            mAtvDeleteWord = itemView.findViewById(R.id.atv_delete_word);
        }
    }

    /**
     * onClickDelete receives the adapter position that was bound when the row's delete icon was
     * set up.
     */
    public interface IListener {
        void onClickDelete(int pos);
    }

}
